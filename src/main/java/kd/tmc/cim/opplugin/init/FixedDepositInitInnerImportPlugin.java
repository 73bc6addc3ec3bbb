/*
 * Checks and prepares each imported row of an internal fixed deposit, one whose deposit
 * institution must be of the clearing-house type. beforeImportData rewrites the raw row map,
 * adding number-keyed reference objects for the investment variety and the fund account, and then
 * hands the map to the base class. selfValidate rejects the row with a KDBizException unless the
 * institution, the product and the variety each pass their master data checks. selfValueSet fills
 * the term on the built bill from its start and expiry dates.
 */
package kd.tmc.cim.opplugin.init;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;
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
import kd.tmc.fbp.common.helper.TermHelper;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;
import kd.tmc.fbp.common.util.EmptyUtil;

public class FixedDepositInitInnerImportPlugin extends AbstractDepositInitImportPlugin {

    @Override
    protected void selfValidate(Map<String, Object> data) {
        // A record qualifies if either its number or its name equals the row's value; only
        // finorgtype is loaded because nothing else is read from it.
        JSONObject finOrg = (JSONObject) data.get("finorginfo");
        QFilter qFilter = new QFilter("number", "=", finOrg.getString("number"));
        qFilter.or(new QFilter("name", "=", finOrg.getString("name")));
        DynamicObject finOrgDyn = TmcDataServiceHelper.loadSingle("bd_finorginfo", "finorgtype", new QFilter[]{qFilter});
        if (EmptyUtil.isEmpty(finOrgDyn)) {
            throw new KDBizException(ResManager.loadKDString("非内部定期存款支持的存款机构，请检查。", "FixedDepositInitInnerImportPlugin_0", "tmc-cim-opplugin"));
        }
        // Only clearing-house institutions are accepted here; a missing type reference becomes an
        // empty string rather than failing before the comparison.
        String type = Optional.ofNullable(finOrgDyn.getDynamicObject("finorgtype")).map(r -> r.getString("type")).orElse("");
        if (!FinOrgTypeEnum.CLEARINGHOUSE.getValue().equals(type)) {
            throw new KDBizException(ResManager.loadKDString("非结算中心数据，不允许在此处导入。", "FixedDepositInitInnerImportPlugin_1", "tmc-cim-opplugin"));
        }

        // The product is found by number alone, and its three loaded fields are checked in order:
        // a disabled product is refused, then any service category other than "A", then the agreed
        // rate type.
        JSONObject product = (JSONObject) data.get("product");
        QFilter productQFilter = new QFilter("number", "=", product.getString("number"));
        DynamicObject productDyn = TmcDataServiceHelper.loadSingle("ifm_ldproduct", "enable,servicecategory,ratetype", new QFilter[]{productQFilter});
        if (EmptyUtil.isEmpty(productDyn)) {
            throw new KDBizException(ResManager.loadKDString("非内部定期存款支持的存款产品，请检查。", "FixedDepositInitInnerImportPlugin_2", "tmc-cim-opplugin"));
        }
        String enable = Optional.ofNullable(productDyn).map(r -> r.getString("enable")).orElse("");
        if (BaseEnableEnum.DISABLE.getValue().equals(enable)) {
            throw new KDBizException(ResManager.loadKDString("非内部定期存款支持的可用的存款产品，请检查。", "FixedDepositInitInnerImportPlugin_3", "tmc-cim-opplugin"));
        }
        String serviceCategory = Optional.ofNullable(productDyn).map(r -> r.getString("servicecategory")).orElse("");
        if (!"A".equals(serviceCategory)) {
            throw new KDBizException(ResManager.loadKDString("非内部定期存款支持的定期存款的存款产品，请检查。", "FixedDepositInitInnerImportPlugin_4", "tmc-cim-opplugin"));
        }
        String rateType = Optional.ofNullable(productDyn).map(r -> r.getString("ratetype")).orElse("");
        if (InterestTypeEnum.AGREE.getValue().equals(rateType)) {
            throw new KDBizException(ResManager.loadKDString("非内部定期存款支持的非协议利率的存款产品，请检查。", "FixedDepositInitInnerImportPlugin_5", "tmc-cim-opplugin"));
        }

        // A variety that is not found yields an empty type, which isFixed judges like any other
        // value, so the error names the variety rather than a missing record.
        JSONObject investVar = (JSONObject) data.get("investvarieties");
        QFilter investQFilter = new QFilter("number", "=", investVar.getString("number"));
        DynamicObject investVarDyn = TmcDataServiceHelper.loadSingle("cim_investvarieties", "investtype", new QFilter[]{investQFilter});
        String investType = Optional.ofNullable(investVarDyn).map(r -> r.getString("investtype")).orElse("");
        if (!InvestTypeEnum.isFixed(investType)) {
            throw new KDBizException(ResManager.loadKDString("非内部定期存款支持的存款品种，请检查。", "FixedDepositInitInnerImportPlugin_6", "tmc-cim-opplugin"));
        }
    }

    @Override
    public boolean beforeImportData(Map<String, Object> data, Map<String, Object> option, List<ImportLogger.ImportLog> importlogs) {
        // The variety is looked up with the product's number, not with the row's own variety
        // column, through the cached read; a match replaces the row's investvarieties entry,
        // otherwise the row's value stays.
        JSONObject product = (JSONObject) data.get("product");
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
        // The plain finaccount text is copied into a separate finaccountf7 reference keyed by
        // number, and the original key is left in place.
        if (EmptyUtil.isNoEmpty(finAccount)) {
            JSONObject finAccountF7 = new JSONObject();
            finAccountF7.put("importprop", "number");
            finAccountF7.put("number", finAccount.toString());
            data.put("finaccountf7", finAccountF7);
        }
        // The base class receives the already rewritten map, and its result is returned unchanged.
        return super.beforeImportData(data, option, importlogs);
    }

    @Override
    protected void selfValueSet(DynamicObject bill) {
        // intdate is passed as the start of the span and expiredate as its end, and the helper's
        // string is stored in term as returned.
        Date expireDate = bill.getDate("expiredate");
        Date startDate = bill.getDate("intdate");
        // 计算存期
        String term = TermHelper.callTermLargeEqualZore(startDate, expireDate);
        bill.set("term", term);
    }
}
