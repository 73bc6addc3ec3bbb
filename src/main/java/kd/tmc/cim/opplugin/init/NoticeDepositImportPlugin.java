/*
 * Checks one imported notice deposit row against master data and throws a KDBizException with a
 * localized message at the first failure. The deposit institution, matched by number or name, must
 * exist and must not be a clearing house, and the investment variety, matched by number, must be
 * of a notice type.
 */
package kd.tmc.cim.opplugin.init;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.Optional;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.tmc.fbp.common.enums.FinOrgTypeEnum;
import kd.tmc.fbp.common.enums.InvestTypeEnum;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;
import kd.tmc.fbp.common.util.EmptyUtil;
import kd.tmc.fbp.opplugin.sysimport.AbstractTmcImportPlugin;

public class NoticeDepositImportPlugin extends AbstractTmcImportPlugin {

    /**
     * The check sits in a public validate method of an AbstractTmcImportPlugin subclass and,
     * unlike the inner plugins, looks at no product.
     */
    public void validate(Map<String, Object> data) {
        JSONObject finOrg = (JSONObject) data.get("finorginfo");
        QFilter qFilter = new QFilter("number", "=", finOrg.getString("number"));
        qFilter.or(new QFilter("name", "=", finOrg.getString("name")));
        DynamicObject finOrgDyn = TmcDataServiceHelper.loadSingle("bd_finorginfo", "finorgtype", new QFilter[]{qFilter});
        if (EmptyUtil.isEmpty(finOrgDyn)) {
            throw new KDBizException(ResManager.loadKDString("非通知存款支持的存款机构，请检查。", "NoticeDepositImportPlugin_0", "tmc-cim-opplugin"));
        }
        String type = Optional.ofNullable(finOrgDyn.getDynamicObject("finorgtype")).map(r -> r.getString("type")).orElse("");
        if (FinOrgTypeEnum.CLEARINGHOUSE.getValue().equals(type)) {
            throw new KDBizException(ResManager.loadKDString("结算中心数据，不允许在此处导入。", "NoticeDepositImportPlugin_1", "tmc-cim-opplugin"));
        }

        JSONObject investVar = (JSONObject) data.get("investvarieties");
        QFilter investQFilter = new QFilter("number", "=", investVar.getString("number"));
        DynamicObject investVarDyn = TmcDataServiceHelper.loadSingle("cim_investvarieties", "investtype", new QFilter[]{investQFilter});
        // A variety that is not found gives an empty type, and isNotice alone decides the outcome.
        String investType = Optional.ofNullable(investVarDyn).map(r -> r.getString("investtype")).orElse("");
        if (!InvestTypeEnum.isNotice(investType)) {
            throw new KDBizException(ResManager.loadKDString("非通知存款支持的存款品种，请检查。", "NoticeDepositImportPlugin_3", "tmc-cim-opplugin"));
        }
    }
}
