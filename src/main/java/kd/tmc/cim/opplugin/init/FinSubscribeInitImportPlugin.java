/*
 * Post-processes imported financial-subscription init bills. No row-level checks are made, and
 * after import each cim_finsubscribe_init bill gets its hand-entered redemption, copies, revenue
 * and date values copied into working fields, and all bills are saved together.
 */
package kd.tmc.cim.opplugin.init;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.ImportLogger;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;
import kd.tmc.fbp.common.util.DateUtils;
import kd.tmc.fbp.opplugin.sysimport.AbstractTmcImportPlugin;

public class FinSubscribeInitImportPlugin extends AbstractTmcImportPlugin {
    /**
     * Empty on purpose here: no row is rejected by this plugin.
     */
    @Override
    public void validate(Map<String,Object> data) {

    }

    @Override
    public void afterImportData(List<Object> pkIds, List<ImportLogger.ImportLog> importlogs) {
        DynamicObject[] initBills = TmcDataServiceHelper.load(pkIds.toArray(), MetadataServiceHelper.getDataEntityType("cim_finsubscribe_init"));
        for(DynamicObject initBill: initBills){
            initBill.set("redeemamount",initBill.getBigDecimal("handredeemamt"));
            initBill.set("redeemcopies",initBill.getBigDecimal("handredeemcopies"));
            initBill.set("totalamount",initBill.getBigDecimal("handrevenueamt"));
            initBill.set("lastpayinstdate",initBill.getDate("handendpredate"));
            initBill.set("endinstdate",initBill.getDate("handlastrevenuedate"));
            Date endInstDate = initBill.getDate("endinstdate");
            // lastinstdate is the day after endinstdate; when handlastrevenuedate is empty,
            // endinstdate and lastinstdate both stay null.
            Date lastInstDate = Optional.ofNullable(endInstDate).map(r->DateUtils.getNextDay(r,1)).orElse(null);
            initBill.set("lastinstdate",lastInstDate);
        }
        // All bills are written in one save call after the loop.
        SaveServiceHelper.save(initBills);
    }
}
