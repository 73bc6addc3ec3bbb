package kd.tmc.cim.bussiness.opservice.init;

import kd.bos.dataentity.entity.DynamicObject;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;

/**
 * Save service for deposit initialisation bills: the bill is saved and, as on import, its
 * hand-entered fields are copied into the system fields.
 */
public class DepositInitSaveService implements ITmcBizOppService {
    @Override
    public void process(DynamicObject[] bills) {
        for (DynamicObject bill : bills) {
            // Every save sets "A", whatever status the bill had before.
            bill.set("billstatus", "A");
            copyHandFields(bill);
        }
    }

    /**
     * The same mapping as the deposit import's afterImportData.
     */
    protected void copyHandFields(DynamicObject bill) {
        // Each system field takes the hand value as it is, empty included, so any earlier system
        // value is always overwritten.
        bill.set("redeemamount", bill.getBigDecimal("handredeemamt"));
        bill.set("totalamount", bill.getBigDecimal("handrevenueamt"));
        bill.set("endpreinstdate", bill.getDate("handendpredate"));
        bill.set("lastrevenuedate", bill.getDate("handlastrevenuedate"));
    }
}
