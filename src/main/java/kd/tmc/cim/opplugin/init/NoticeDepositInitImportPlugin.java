/*
 * Runs the same institution and variety checks as the notice deposit import above, but as the
 * selfValidate hook of AbstractDepositInitImportPlugin, with resource keys of its own. The
 * institution must exist and must not be a clearing house, and the variety must be of a notice
 * type; selfValueSet adds nothing to the bill.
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

public class NoticeDepositInitImportPlugin extends AbstractDepositInitImportPlugin {

    @Override
    protected void selfValidate(Map<String, Object> data) {
        JSONObject finOrg = (JSONObject) data.get("finorginfo");
        QFilter qFilter = new QFilter("number", "=", finOrg.getString("number"));
        qFilter.or(new QFilter("name", "=", finOrg.getString("name")));
        DynamicObject finOrgDyn = TmcDataServiceHelper.loadSingle("bd_finorginfo", "finorgtype", new QFilter[]{qFilter});
        if (EmptyUtil.isEmpty(finOrgDyn)) {
            throw new KDBizException(ResManager.loadKDString("非通知存款支持的存款机构，请检查。", "NoticeDepositInitImportPlugin_0", "tmc-cim-opplugin"));
        }
        // Clearing-house institutions are accepted only by the inner notice import; a missing type
        // reference becomes an empty string before the comparison.
        String type = Optional.ofNullable(finOrgDyn.getDynamicObject("finorgtype")).map(r -> r.getString("type")).orElse("");
        if (FinOrgTypeEnum.CLEARINGHOUSE.getValue().equals(type)) {
            throw new KDBizException(ResManager.loadKDString("结算中心数据，不允许在此处导入。", "NoticeDepositInitImportPlugin_1", "tmc-cim-opplugin"));
        }

        JSONObject investVar = (JSONObject) data.get("investvarieties");
        QFilter investQFilter = new QFilter("number", "=", investVar.getString("number"));
        DynamicObject investVarDyn = TmcDataServiceHelper.loadSingle("cim_investvarieties", "investtype", new QFilter[]{investQFilter});
        String investType = Optional.ofNullable(investVarDyn).map(r -> r.getString("investtype")).orElse("");
        if (!InvestTypeEnum.isNotice(investType)) {
            throw new KDBizException(ResManager.loadKDString("非通知存款支持的存款品种，请检查。", "NoticeDepositInitImportPlugin_3", "tmc-cim-opplugin"));
        }
    }

    /**
     * No derived field is set here, unlike the internal fixed deposit plugin, which computes the
     * term.
     */
    @Override
    protected void selfValueSet(DynamicObject bill) {

    }
}
