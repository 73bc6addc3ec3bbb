/*
 * Fixed-deposit form of the deposit-init import. selfValidate runs after the shared checks: the
 * institution, found by number or name, must exist and must not be a clearing house, and the
 * variety, found by number, must be a fixed type. selfValueSet recomputes each bill's term from
 * its interest and expiry dates before the parent's batch update saves it.
 */
package kd.tmc.cim.opplugin.init;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.Map;
import java.util.Optional;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.tmc.fbp.common.enums.FinOrgTypeEnum;
import kd.tmc.fbp.common.enums.InvestTypeEnum;
import kd.tmc.fbp.common.helper.TermHelper;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;
import kd.tmc.fbp.common.util.EmptyUtil;

public class FixedDepositInitImportPlugin extends AbstractDepositInitImportPlugin {
    @Override
    protected void selfValidate(Map<String,Object> data) {
        JSONObject finOrg = (JSONObject) data.get("finorginfo");
        QFilter qFilter = new QFilter("number", "=", finOrg.getString("number"));
        // Either number or name may match, so a correct name alone is enough to find the
        // institution.
        qFilter.or(new QFilter("name","=",finOrg.getString("name")));
        DynamicObject finOrgDyn = TmcDataServiceHelper.loadSingle("bd_finorginfo",
                "finorgtype", new QFilter[]{qFilter});
        if(EmptyUtil.isEmpty(finOrgDyn)){
            throw new KDBizException(ResManager.loadKDString("非定期存款支持的存款机构，请检查。", "FixedDepositInitImportPlugin_0","tmc-cim-opplugin"));
        }
        // A missing finorgtype gives an empty string, which lets the row pass the clearing-house
        // check.
        String type = Optional.ofNullable(finOrgDyn.getDynamicObject("finorgtype"))
                .map(r -> r.getString("type"))
                .orElse("");
        if (FinOrgTypeEnum.CLEARINGHOUSE.getValue().equals(type)) {
            throw new KDBizException(ResManager.loadKDString("结算中心数据，不允许在此处导入。", "FixedDepositInitImportPlugin_1","tmc-cim-opplugin"));
        }
        JSONObject investVar = (JSONObject) data.get("investvarieties");
        QFilter investQFilter = new QFilter("number", "=", investVar.getString("number"));
        DynamicObject investVarDyn = TmcDataServiceHelper.loadSingle("cim_investvarieties",
                "investtype", new QFilter[]{investQFilter});
        // When no variety matches, investType is an empty string, and the outcome rests on
        // InvestTypeEnum.isFixed.
        String investType = Optional.ofNullable(investVarDyn).map(r -> r.getString("investtype")).orElse("");
        if(!InvestTypeEnum.isFixed(investType)){
            throw new KDBizException(ResManager.loadKDString("非定期存款支持的存款品种，请检查。", "FixedDepositInitImportPlugin_3","tmc-cim-opplugin"));
        }
    }

    @Override
    protected void selfValueSet(DynamicObject bill) {
        Date expireDate = bill.getDate("expiredate");
        Date startDate = bill.getDate("intdate");
        // TermHelper.callTermLargeEqualZore builds the term string from intdate to expiredate, and
        // the value is set on the bill, which the parent's update then writes.
        String term = TermHelper.callTermLargeEqualZore(startDate,expireDate);
        bill.set("term",term);
    }
}
