package kd.tmc.cim.bussiness.opservice.init;

import java.util.Date;
import java.util.Optional;

import kd.bos.dataentity.entity.DynamicObject;
import kd.tmc.fbp.common.util.DateUtils;

/**
 * Save service for subscription initialisation bills: the bill is saved and, as on import, its
 * hand-entered fields are copied into the system fields.
 */
public class FinSubscribeInitSaveService extends DepositInitSaveService {
    /**
     * The same mapping as the subscription import's afterImportData; the next interest start is
     * the day after the interest end date.
     */
    @Override
    protected void copyHandFields(DynamicObject bill) {
        // Does not call the deposit mapping, so these bills get lastpayinstdate rather than
        // endpreinstdate and lastrevenuedate.
        bill.set("redeemamount", bill.getBigDecimal("handredeemamt"));
        bill.set("redeemcopies", bill.getBigDecimal("handredeemcopies"));
        bill.set("totalamount", bill.getBigDecimal("handrevenueamt"));
        bill.set("lastpayinstdate", bill.getDate("handendpredate"));
        Date endInstDate = bill.getDate("handlastrevenuedate");
        bill.set("endinstdate", endInstDate);
        // Last revenue date 2023-03-31 gives endinstdate 2023-03-31 and lastinstdate 2023-04-01;
        // with no date both stay empty.
        bill.set("lastinstdate", Optional.ofNullable(endInstDate).map(r -> DateUtils.getNextDay(r, 1)).orElse(null));
    }
}
