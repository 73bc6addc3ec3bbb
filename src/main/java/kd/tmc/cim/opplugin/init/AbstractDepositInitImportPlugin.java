/*
 * Validates each imported deposit-init row against its hand-entered redemption, revenue and
 * accrual fields, then copies those values into working fields on the saved bills. validate runs
 * six DepositHelper checks in a fixed order and throws a localized KDBizException at the first
 * failure; subclass checks in selfValidate run only if all six pass. afterImportData loads the
 * imported cim_deposit_init bills by primary key, copies the hand-entered fields into their
 * working fields, clears deadline, lets selfValueSet adjust each bill, and updates them all in one
 * call.
 */
package kd.tmc.cim.opplugin.init;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.plugin.ImportLogger;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.cim.common.helper.DepositHelper;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;
import kd.tmc.fbp.common.util.DateUtils;
import kd.tmc.fbp.common.util.EmptyUtil;
import kd.tmc.fbp.opplugin.sysimport.AbstractTmcImportPlugin;

public abstract class AbstractDepositInitImportPlugin extends AbstractTmcImportPlugin {
    /***********
     * 校验
     */
    @Override
    public void validate(Map<String,Object> data) {
        // handredeemamt is optional, so an empty cell becomes zero and every later check gets a
        // number; amount has no such guard and is parsed directly.
        BigDecimal handRedeemAmt = BigDecimal.ZERO;
        if(EmptyUtil.isNoEmpty(data.get("handredeemamt"))){
            handRedeemAmt = new BigDecimal((String) data.get("handredeemamt"));
        }
        boolean isNotPass = DepositHelper.validateHandRedeemAmt(handRedeemAmt, new BigDecimal((String) data.get("amount")));
        if (isNotPass) {
            throw new KDBizException(ResManager.loadKDString("已解活金额必须小于存款金额。","AbstractDepositInitImportPlugin_1", "tmc-cim-business"));
        }
        // The interest start date is the reference that the next two date checks compare against.
        Date intDate = DateUtils.stringToDate((String) data.get("intdate"), "yyyy-MM-dd");
        Date handEndPre = DateUtils.stringToDate(String.valueOf(data.get("handendpredate")), "yyyy-MM-dd");
        isNotPass =  DepositHelper.validateHandEndPre(handEndPre, intDate);
        if (isNotPass) {
            throw new KDBizException(ResManager.loadKDString("上次预提结束日必须大于存款起息日。","AbstractDepositInitImportPlugin_2", "tmc-cim-business"));
        }
        Date handLastRevenue = DateUtils.stringToDate(String.valueOf(data.get("handlastrevenuedate")), "yyyy-MM-dd");
        isNotPass = DepositHelper.validateHandLastRev(handLastRevenue, intDate);
        if (isNotPass) {
            throw new KDBizException(ResManager.loadKDString("上次收益日必须大于存款起息日。","AbstractDepositInitImportPlugin_3","tmc-cim-business"));
        }
        // An empty revenue amount also becomes zero, which is the value validateHandAmtAndDate
        // pairs with the last revenue date.
        BigDecimal handRevenueamt = BigDecimal.ZERO;
        if(EmptyUtil.isNoEmpty(data.get("handrevenueamt"))) {
            handRevenueamt = new BigDecimal((String) data.get("handrevenueamt"));
        }
        isNotPass = DepositHelper.validateHandAmtAndDate(handLastRevenue, handRevenueamt);
        if (isNotPass) {
            throw new KDBizException(ResManager.loadKDString("上次收益日与已收益金额要么同时为空要么同时不为空。","AbstractDepositInitImportPlugin_4","tmc-cim-business"));
        }
        isNotPass = DepositHelper.validateHandReleaseAndRevenue(handRedeemAmt,handRevenueamt);
        if (isNotPass) {
            throw new KDBizException(ResManager.loadKDString("已解活金额不为空时，已收益金额不能为空。","AbstractDepositInitImportPlugin_8", "tmc-cim-business"));
        }
        isNotPass = DepositHelper.validateHandEndPreAndRev(handEndPre,handLastRevenue);
        if (isNotPass){
            throw new KDBizException(ResManager.loadKDString("上次预提日不能小于上次收益日。","AbstractDepositInitImportPlugin_9","tmc-cim-business"));
        }
        // Subclass checks run last, so a row reaches them only after every shared check has
        // passed.
        selfValidate(data);
    }

    @Override
    public void afterImportData(List<Object> pkIds, List<ImportLogger.ImportLog> importlogs) {
        // Every id is loaded as cim_deposit_init, so subclasses must import bills of that entity.
        DynamicObject[] initBills = TmcDataServiceHelper.load(pkIds.toArray(), MetadataServiceHelper.getDataEntityType("cim_deposit_init"));
        for(DynamicObject initBill: initBills){
            initBill.set("redeemamount",initBill.getBigDecimal("handredeemamt"));
            initBill.set("totalamount",initBill.getBigDecimal("handrevenueamt"));
            initBill.set("endpreinstdate",initBill.getDate("handendpredate"));
            initBill.set("lastrevenuedate",initBill.getDate("handlastrevenuedate"));
            // deadline is cleared on every imported bill, whatever the row held.
            initBill.set("deadline",null);
            selfValueSet(initBill);
        }
        // The single batch update comes after the loop, so it includes the fields selfValueSet
        // sets.
        SaveServiceHelper.update(initBills);
    }
    /**
     * Called once for each loaded bill, after the shared field copies and before the batch update.
     */
    protected abstract void selfValueSet(DynamicObject bill);
    /**
     * Receives the raw import row, and is called only after the shared checks in validate pass.
     */
    protected abstract void selfValidate(Map<String,Object> data);
}
