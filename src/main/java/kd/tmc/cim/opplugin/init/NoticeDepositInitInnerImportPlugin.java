/*
 * Checks and prepares imported rows of internal notice deposits, whose institution must be a
 * clearing house. beforeImportData, the same as in the internal fixed deposit plugin, rewrites the
 * row map with number-keyed references for the investment variety and the fund account before
 * delegating to the base class. selfValidate refuses a row unless the institution, the product
 * from ifm_ldproduct and the variety each pass; selfValueSet adds nothing to the bill.
 */
package kd.tmc.cim.opplugin.init;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.plugin.ImportLogger;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.tmc.fbp.common.enums.BaseEnableEnum;
import kd.tmc.fbp.common.enums.FinOrgTypeEnum;
import kd.tmc.fbp.common.enums.InterestTypeEnum;
import kd.tmc.fbp.common.enums.InvestTypeEnum;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;
import kd.tmc.fbp.common.util.EmptyUtil;

public class NoticeDepositInitInnerImportPlugin extends AbstractDepositInitImportPlugin {

    @Override
    protected void selfValidate(Map<String, Object> data) {
        // Matching on number or name follows the other deposit imports; only the clearing-house
        // type is accepted, the reverse of the non-inner notice plugins.
        JSONObject finOrg = (JSONObject) data.get("finorginfo");
        QFilter qFilter = new QFilter("number", "=", finOrg.getString("number"));
        qFilter.or(new QFilter("name", "=", finOrg.getString("name")));
        DynamicObject finOrgDyn = TmcDataServiceHelper.loadSingle("bd_finorginfo", "finorgtype", new QFilter[]{qFilter});
        if (EmptyUtil.isEmpty(finOrgDyn)) {
            throw new KDBizException(ResManager.loadKDString("非内部通知存款支持的存款机构，请检查。", "NoticeDepositInitInnerImportPlugin_0", "tmc-cim-opplugin"));
        }
        String type = Optional.ofNullable(finOrgDyn.getDynamicObject("finorgtype")).map(r -> r.getString("type")).orElse("");
        if (!FinOrgTypeEnum.CLEARINGHOUSE.getValue().equals(type)) {
            throw new KDBizException(ResManager.loadKDString("非结算中心数据，不允许在此处导入。", "NoticeDepositInitInnerImportPlugin_1", "tmc-cim-opplugin"));
        }

        // The product must be found by number, must not be disabled, must have service category
        // "C" rather than the "A" required for fixed deposits, and must not use the agreed rate
        // type.
        JSONObject product = (JSONObject) data.get("product");
        QFilter productQFilter = new QFilter("number", "=", product.getString("number"));
        DynamicObject productDyn = TmcDataServiceHelper.loadSingle("ifm_ldproduct", "enable,servicecategory,ratetype", new QFilter[]{productQFilter});
        if (EmptyUtil.isEmpty(productDyn)) {
            throw new KDBizException(ResManager.loadKDString("非内部通知存款支持的存款产品，请检查。", "NoticeDepositInitInnerImportPlugin_2", "tmc-cim-opplugin"));
        }
        String enable = Optional.ofNullable(productDyn).map(r -> r.getString("enable")).orElse("");
        if (BaseEnableEnum.DISABLE.getValue().equals(enable)) {
            throw new KDBizException(ResManager.loadKDString("非内部通知存款支持的可用的存款产品，请检查。", "NoticeDepositInitInnerImportPlugin_3", "tmc-cim-opplugin"));
        }
        String serviceCategory = Optional.ofNullable(productDyn).map(r -> r.getString("servicecategory")).orElse("");
        if (!"C".equals(serviceCategory)) {
            throw new KDBizException(ResManager.loadKDString("非内部通知存款支持的通知存款的存款产品，请检查。", "NoticeDepositInitInnerImportPlugin_4", "tmc-cim-opplugin"));
        }
        String rateType = Optional.ofNullable(productDyn).map(r -> r.getString("ratetype")).orElse("");
        if (InterestTypeEnum.AGREE.getValue().equals(rateType)) {
            throw new KDBizException(ResManager.loadKDString("非内部通知存款支持的非协议利率的存款产品，请检查。", "NoticeDepositInitInnerImportPlugin_5", "tmc-cim-opplugin"));
        }

        // An unknown variety gives an empty type that isNotice judges; this failure shares the
        // resource key and text of NoticeDepositInitImportPlugin, so changing that translation
        // also changes this message.
        JSONObject investVar = (JSONObject) data.get("investvarieties");
        QFilter investQFilter = new QFilter("number", "=", investVar.getString("number"));
        DynamicObject investVarDyn = TmcDataServiceHelper.loadSingle("cim_investvarieties", "investtype", new QFilter[]{investQFilter});
        String investType = Optional.ofNullable(investVarDyn).map(r -> r.getString("investtype")).orElse("");
        if (!InvestTypeEnum.isNotice(investType)) {
            throw new KDBizException(ResManager.loadKDString("非通知存款支持的存款品种，请检查。", "NoticeDepositInitImportPlugin_3", "tmc-cim-opplugin"));
        }
    }

    @Override
    public boolean beforeImportData(Map<String, Object> data, Map<String, Object> option, List<ImportLogger.ImportLog> importlogs) {
        JSONObject product = (JSONObject) data.get("product");
        // The investment variety is taken from the product's number through the cached read, and
        // it overwrites the row's own entry only when found.
        DynamicObject investVarietiesDyn = TmcDataServiceHelper.loadSingleFromCache("cim_investvarieties", new QFilter("number", "=", product.getString("number")).toArray());
        if (EmptyUtil.isNoEmpty(investVarietiesDyn)) {
            JSONObject investVarieties = new JSONObject();
            investVarieties.put("importprop", "number");
            investVarieties.put("number", investVarietiesDyn.getString("number"));
            investVarieties.put("name", investVarietiesDyn.getString("name"));
            data.put("investvarieties", investVarieties);
        }
        // 设置资金账户
        Object finAccount = data.get("finaccount");
        // The plain finaccount text is wrapped as a reference object whose importprop is number,
        // the same shape used for the variety.
        if (EmptyUtil.isNoEmpty(finAccount)) {
            JSONObject finAccountF7 = new JSONObject();
            finAccountF7.put("importprop", "number");
            finAccountF7.put("number", finAccount.toString());
            data.put("finaccountf7", finAccountF7);
        }
        return super.beforeImportData(data, option, importlogs);
    }

    /**
     * No derived field is set here, unlike the internal fixed deposit plugin, which computes the
     * term.
     */
    @Override
    protected void selfValueSet(DynamicObject bill) {

    }
}
