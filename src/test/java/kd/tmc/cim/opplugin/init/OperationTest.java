/*
 * Each test builds a cash-investment init bill with InitBillExample, runs an init operation
 * plug-in through executeOperation (validator if any, then service, then save) and checks the copy
 * that the save put in the store. The store copy is read back by the bill's primary key, which the
 * save assigns. A validator's KDBizException stops the operation before the save.
 */
package kd.tmc.cim.opplugin.init;

import static example.InitBillExample.row;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import example.InitBillExample;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;
import kd.tmc.fbp.common.util.DateUtils;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

class OperationTest {
    @Test
    void depositInitSaveCopiesHandFields() {
        DynamicObject bill = InitBillExample.toBill("cim_deposit_init", row("handredeemamt", "10", "handrevenueamt", "2",
                "handendpredate", "2023-03-31", "handlastrevenuedate", "2023-03-01"));
        new DepositInitSaveOp().executeOperation(new DynamicObject[]{bill});
        DynamicObject saved = stored(bill);
        assertEquals("A", saved.getString("billstatus"));
        assertEquals(new BigDecimal("10"), saved.getBigDecimal("redeemamount"));
        assertEquals(new BigDecimal("2"), saved.getBigDecimal("totalamount"));
        assertEquals(bill.getDate("handendpredate"), saved.getDate("endpreinstdate"));
        assertEquals(bill.getDate("handlastrevenuedate"), saved.getDate("lastrevenuedate"));
    }

    @Test
    void finSubscribeInitSaveCopiesHandFields() {
        // The copies and amount rows are entered by hand, so the test can tell whether the save
        // carried them over.
        DynamicObject bill = InitBillExample.toBill("cim_finsubscribe_init", row("handredeemamt", "10", "handredeemcopies", "8",
                "handrevenueamt", "2", "handendpredate", "2023-03-30", "handlastrevenuedate", "2023-03-31"));
        new FinSubscribeInitSaveOp().executeOperation(new DynamicObject[]{bill});
        DynamicObject saved = stored(bill);
        assertEquals("A", saved.getString("billstatus"));
        assertEquals(new BigDecimal("10"), saved.getBigDecimal("redeemamount"));
        assertEquals(new BigDecimal("8"), saved.getBigDecimal("redeemcopies"));
        assertEquals(new BigDecimal("2"), saved.getBigDecimal("totalamount"));
        // Unlike the deposit bill, handendpredate is expected in lastpayinstdate and
        // handlastrevenuedate in endinstdate.
        assertEquals(bill.getDate("handendpredate"), saved.getDate("lastpayinstdate"));
        assertEquals(bill.getDate("handlastrevenuedate"), saved.getDate("endinstdate"));
        // Expected to be one day after handlastrevenuedate: 2023-03-31 plus one day gives
        // 2023-04-01.
        assertEquals(DateUtils.stringToDate("2023-04-01", "yyyy-MM-dd"), saved.getDate("lastinstdate"));
    }

    /**
     * The rows check three moves: Submit goes A to B, Audit goes B to C and UnAudit goes C back to
     * A.
     */
    @ParameterizedTest
    @CsvSource({"cim_deposit_init, DepositInit, Submit, A, B", "cim_deposit_init, DepositInit, Audit, B, C",
            "cim_deposit_init, DepositInit, UnAudit, C, A", "cim_finsubscribe_init, FinSubscribeInit, Submit, A, B",
            "cim_finsubscribe_init, FinSubscribeInit, Audit, B, C", "cim_finsubscribe_init, FinSubscribeInit, UnAudit, C, A"})
    void operationMovesBillStatus(String entity, String bill, String op, String from, String to) throws Exception {
        // The status is read from the stored copy, which exists only after the save succeeds.
        DynamicObject saved = stored(run(entity, bill, op, from));
        assertEquals(to, saved.getString("billstatus"));
    }

    @ParameterizedTest
    @CsvSource({"cim_deposit_init, DepositInit", "cim_finsubscribe_init, FinSubscribeInit"})
    void historyUpdateCopiesHandFieldsAgainOnAuditedBill(String entity, String bill) throws Exception {
        // HistoryUpdate on an audited bill keeps status C, and totalamount must equal the hand
        // revenue amount 7 that run sets.
        DynamicObject saved = stored(run(entity, bill, "HistoryUpdate", "C"));
        assertEquals("C", saved.getString("billstatus"));
        assertEquals(new BigDecimal("7"), saved.getBigDecimal("totalamount"));
    }

    @ParameterizedTest
    @CsvSource({"cim_deposit_init, DepositInit, Submit, C, 只有暂存状态的单据才能提交。",
            "cim_deposit_init, DepositInit, UnAudit, A, 只有已审核状态的单据才能反审核。",
            "cim_deposit_init, DepositInit, HistoryUpdate, B, 只有已审核状态的单据才能进行历史数据更新。",
            "cim_finsubscribe_init, FinSubscribeInit, Submit, B, 只有暂存状态的单据才能提交。",
            "cim_finsubscribe_init, FinSubscribeInit, UnAudit, B, 只有已审核状态的单据才能反审核。",
            "cim_finsubscribe_init, FinSubscribeInit, HistoryUpdate, A, 只有已审核状态的单据才能进行历史数据更新。"})
    void validatorRefusesBillInWrongStatus(String entity, String bill, String op, String status, String message) {
        // The validator throws before the service and the save run, so the refused bill is never
        // stored.
        KDBizException e = assertThrows(KDBizException.class, () -> run(entity, bill, op, status));
        assertEquals(message, e.getMessage());
    }

    /**
     * Runs the operation on a bill of the entity in the status, its revenue amount 7 by hand.
     */
    private static DynamicObject run(String entity, String bill, String op, String status) throws Exception {
        // Reflection builds the plug-in class name from its parts, for example DepositInit +
        // Submit + Op. It needs a no-arg constructor. executeOperation is then called directly, so
        // a KDBizException reaches the caller unwrapped.
        DynamicObject initBill = InitBillExample.toBill(entity, row("billstatus", status, "handrevenueamt", "7"));
        ((TmcOperationServicePlugIn) Class.forName("kd.tmc.cim.opplugin.init." + bill + op + "Op").getDeclaredConstructor()
                .newInstance()).executeOperation(new DynamicObject[]{initBill});
        // The same instance is returned because the save has set its id, and stored() looks the
        // record up by that id.
        return initBill;
    }

    private static DynamicObject stored(DynamicObject bill) {
        // load skips ids it cannot find, so an unsaved bill gives an empty array, and indexing [0]
        // then throws.
        return TmcDataServiceHelper.load(new Object[]{bill.getPkValue()}, bill.getDataEntityType())[0];
    }
}
