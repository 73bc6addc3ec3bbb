/*
 * Imports rows through each import plug-in with InitBillExample.importRows and checks either the
 * stored bill or the first refusal message. The store is seeded once for the class, using the
 * example's records plus extra products that exist only to trip the product checks. importOne
 * requires no refusal and exactly one bill. assertRefused requires no bill and compares the first
 * logged message.
 */
package kd.tmc.cim.opplugin.init;

import static example.InitBillExample.ref;
import static example.InitBillExample.row;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import example.InitBillExample;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.ImportLogger;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.common.enums.BaseEnableEnum;
import kd.tmc.fbp.common.enums.InterestTypeEnum;
import kd.tmc.fbp.common.util.DateUtils;
import kd.tmc.fbp.opplugin.sysimport.AbstractTmcImportPlugin;

class ImportPluginTest {
    /**
     * JUnit 5 creates a new test instance per method by default, so this list starts empty in each
     * test.
     */
    private final List<ImportLogger.ImportLog> logs = new ArrayList<>();

    /**
     * Runs once for the class, so the seeded records are shared by every test and never removed.
     */
    @BeforeAll
    static void seed() {
        InitBillExample.seed();
        // DIS01 is disabled. AGREEA and AGREEC are enabled but use agreement rates, in the fixed
        // and notice categories. FIXED02 and NOTICE02 are valid products whose numbers match no
        // variety.
        product("DIS01", BaseEnableEnum.DISABLE, "A", InterestTypeEnum.FIXED);
        product("AGREEA", BaseEnableEnum.ENABLE, "A", InterestTypeEnum.AGREE);
        product("AGREEC", BaseEnableEnum.ENABLE, "C", InterestTypeEnum.AGREE);
        product("FIXED02", BaseEnableEnum.ENABLE, "A", InterestTypeEnum.FIXED);
        product("NOTICE02", BaseEnableEnum.ENABLE, "C", InterestTypeEnum.FIXED);
    }

    @Test
    void fixedDepositInitCopiesHandFieldsAndComputesTerm() {
        // Deadline 6 with intdate 2023-01-01 and expiredate 2023-07-01 is expected to become term
        // "6m", with deadline cleared.
        DynamicObject bill = importOne(new FixedDepositInitImportPlugin(), "cim_deposit_init", deposit("BANK01", "FIXED01", null,
                "expiredate", "2023-07-01", "deadline", "6", "handredeemamt", "200", "handrevenueamt", "30",
                "handendpredate", "2023-03-31", "handlastrevenuedate", "2023-03-01"));
        assertEquals(new BigDecimal("200"), bill.getBigDecimal("redeemamount"));
        assertEquals(new BigDecimal("30"), bill.getBigDecimal("totalamount"));
        assertEquals(bill.getDate("handendpredate"), bill.getDate("endpreinstdate"));
        assertEquals(bill.getDate("handlastrevenuedate"), bill.getDate("lastrevenuedate"));
        assertNull(bill.get("deadline"));
        assertEquals("6m", bill.getString("term"));
    }

    @Test
    void fixedDepositInitInnerTakesProductVarietyAndAccount() {
        // The row names variety NOTICE01 but product FIXED01, and the stored bill is expected to
        // carry variety FIXED01, matching the product's number.
        DynamicObject bill = importOne(new FixedDepositInitInnerImportPlugin(), "cim_deposit_init", deposit("CH01", "NOTICE01", "FIXED01",
                "finaccount", "ACC001", "expiredate", "2024-01-01"));
        assertEquals("FIXED01", bill.getDynamicObject("investvarieties").getString("number"));
        assertEquals("ACC001", bill.getDynamicObject("finaccountf7").getString("number"));
        // Here no deadline is given: 2023-01-01 to 2024-01-01 is expected to give term "1y".
        assertEquals("1y", bill.getString("term"));
    }

    @Test
    void noticeDepositInitCopiesHandFields() {
        DynamicObject bill = importOne(new NoticeDepositInitImportPlugin(), "cim_deposit_init", deposit("BANK01", "NOTICE01", null,
                "handrevenueamt", "12", "handlastrevenuedate", "2023-02-01"));
        assertEquals(new BigDecimal("12"), bill.getBigDecimal("totalamount"));
        // A notice deposit bill is expected to carry no term.
        assertNull(bill.get("term"));
    }

    @Test
    void noticeDepositInitInnerTakesProductVarietyAndAccount() {
        DynamicObject bill = importOne(new NoticeDepositInitInnerImportPlugin(), "cim_deposit_init", deposit("CH01", "FIXED01", "NOTICE01",
                "finaccount", "ACC001"));
        assertEquals("NOTICE01", bill.getDynamicObject("investvarieties").getString("number"));
        assertEquals("ACC001", bill.getDynamicObject("finaccountf7").getString("number"));
    }

    @Test
    void fixedDepositAcceptsFixedVarietyOfBank() {
        // Only checks that nothing is refused and one bill is stored.
        importOne(new FixedDepositImportPlugin(), "cim_deposit", deposit("BANK01", "FIXED01", null));
    }

    @Test
    void noticeDepositAcceptsNoticeVarietyOfBank() {
        importOne(new NoticeDepositImportPlugin(), "cim_deposit", deposit("BANK01", "NOTICE01", null));
    }

    @Test
    void finSubscribeInitCopiesHandFieldsAndNextInterestStart() {
        // The next interest start is the day after the last revenue date, so 2023-03-31 gives
        // 2023-04-01, across the month end.
        DynamicObject bill = importOne(new FinSubscribeInitImportPlugin(), "cim_finsubscribe_init", row("handredeemamt", "5",
                "handredeemcopies", "5", "handrevenueamt", "1", "handendpredate", "2023-03-30", "handlastrevenuedate", "2023-03-31"));
        assertEquals(new BigDecimal("5"), bill.getBigDecimal("redeemamount"));
        assertEquals(new BigDecimal("5"), bill.getBigDecimal("redeemcopies"));
        assertEquals(new BigDecimal("1"), bill.getBigDecimal("totalamount"));
        assertEquals(bill.getDate("handendpredate"), bill.getDate("lastpayinstdate"));
        assertEquals(bill.getDate("handlastrevenuedate"), bill.getDate("endinstdate"));
        // The expected date is built with the same pattern as the row values.
        assertEquals(DateUtils.stringToDate("2023-04-01", "yyyy-MM-dd"), bill.getDate("lastinstdate"));
    }

    /**
     * Empty CSV cells arrive as null, and deposit drops them from the row. Against amount 1000 and
     * intdate 2023-01-01: redeemed 1000 is not less than 1000, and 2022-12-31 is not after
     * interest start. Accrual end 2023-01-31 is before the revenue date 2023-02-01.
     */
    @ParameterizedTest
    @CsvSource({
            "1000, , , , 已解活金额必须小于存款金额。",
            ", 2023-01-01, , , 上次预提结束日必须大于存款起息日。",
            ", , 2022-12-31, 5, 上次收益日必须大于存款起息日。",
            ", , 2023-02-01, , 上次收益日与已收益金额要么同时为空要么同时不为空。",
            "10, , , , 已解活金额不为空时，已收益金额不能为空。",
            ", 2023-01-31, 2023-02-01, 5, 上次预提日不能小于上次收益日。"})
    void sharedDepositInitChecksRefuseRow(String redeemed, String endPre, String lastRevenue, String revenue, String message) {
        Map<String, Object> row = deposit("BANK01", "FIXED01", null, "handredeemamt", redeemed, "handendpredate", endPre,
                "handlastrevenuedate", lastRevenue, "handrevenueamt", revenue);
        // All six cases go through the fixed deposit initialisation plug-in only.
        assertRefused(new FixedDepositInitImportPlugin(), row, message);
    }

    /**
     * NONE is a number that was never seeded. The product column is empty for the plug-ins that
     * take no product reference.
     */
    @ParameterizedTest
    @CsvSource({
            "FixedDepositImportPlugin, NONE, FIXED01, , 非定期存款支持的存款机构，请检查。",
            "FixedDepositImportPlugin, CH01, FIXED01, , 结算中心数据，不允许在此处导入。",
            "FixedDepositImportPlugin, BANK01, NOTICE01, , 非定期存款支持的存款品种，请检查。",
            "FixedDepositInitImportPlugin, NONE, FIXED01, , 非定期存款支持的存款机构，请检查。",
            "FixedDepositInitImportPlugin, CH01, FIXED01, , 结算中心数据，不允许在此处导入。",
            "FixedDepositInitImportPlugin, BANK01, NOTICE01, , 非定期存款支持的存款品种，请检查。",
            "NoticeDepositImportPlugin, NONE, NOTICE01, , 非通知存款支持的存款机构，请检查。",
            "NoticeDepositImportPlugin, CH01, NOTICE01, , 结算中心数据，不允许在此处导入。",
            "NoticeDepositImportPlugin, BANK01, FIXED01, , 非通知存款支持的存款品种，请检查。",
            "NoticeDepositInitImportPlugin, NONE, NOTICE01, , 非通知存款支持的存款机构，请检查。",
            "NoticeDepositInitImportPlugin, CH01, NOTICE01, , 结算中心数据，不允许在此处导入。",
            "NoticeDepositInitImportPlugin, BANK01, FIXED01, , 非通知存款支持的存款品种，请检查。",
            "FixedDepositInitInnerImportPlugin, NONE, FIXED01, FIXED01, 非内部定期存款支持的存款机构，请检查。",
            "FixedDepositInitInnerImportPlugin, BANK01, FIXED01, FIXED01, 非结算中心数据，不允许在此处导入。",
            "FixedDepositInitInnerImportPlugin, CH01, FIXED01, NONE, 非内部定期存款支持的存款产品，请检查。",
            "FixedDepositInitInnerImportPlugin, CH01, FIXED01, DIS01, 非内部定期存款支持的可用的存款产品，请检查。",
            "FixedDepositInitInnerImportPlugin, CH01, FIXED01, NOTICE01, 非内部定期存款支持的定期存款的存款产品，请检查。",
            "FixedDepositInitInnerImportPlugin, CH01, FIXED01, AGREEA, 非内部定期存款支持的非协议利率的存款产品，请检查。",
            "FixedDepositInitInnerImportPlugin, CH01, NOTICE01, FIXED02, 非内部定期存款支持的存款品种，请检查。",
            "NoticeDepositInitInnerImportPlugin, NONE, NOTICE01, NOTICE01, 非内部通知存款支持的存款机构，请检查。",
            "NoticeDepositInitInnerImportPlugin, BANK01, NOTICE01, NOTICE01, 非结算中心数据，不允许在此处导入。",
            "NoticeDepositInitInnerImportPlugin, CH01, NOTICE01, NONE, 非内部通知存款支持的存款产品，请检查。",
            "NoticeDepositInitInnerImportPlugin, CH01, NOTICE01, DIS01, 非内部通知存款支持的可用的存款产品，请检查。",
            "NoticeDepositInitInnerImportPlugin, CH01, NOTICE01, FIXED01, 非内部通知存款支持的通知存款的存款产品，请检查。",
            "NoticeDepositInitInnerImportPlugin, CH01, NOTICE01, AGREEC, 非内部通知存款支持的非协议利率的存款产品，请检查。",
            "NoticeDepositInitInnerImportPlugin, CH01, FIXED01, NOTICE02, 非通知存款支持的存款品种，请检查。"})
    void institutionProductAndVarietyChecksRefuseRow(String plugin, String finOrg, String variety, String product, String message) throws Exception {
        // The plug-in is created by simple class name within this package, using its no-argument
        // constructor.
        AbstractTmcImportPlugin importPlugin = (AbstractTmcImportPlugin) Class.forName("kd.tmc.cim.opplugin.init." + plugin)
                .getDeclaredConstructor().newInstance();
        assertRefused(importPlugin, deposit(finOrg, variety, product), message);
    }

    private void assertRefused(AbstractTmcImportPlugin plugin, Map<String, Object> row, String message) {
        // The entity matters only for accepted rows. A refused row never reaches toBill, and
        // loading no ids gives an empty array.
        assertEquals(0, InitBillExample.importRows(plugin, "cim_deposit_init", logs, row).length);
        // Only the first logged message is compared, so the case relies on its row being refused
        // for this reason first.
        assertEquals(message, logs.get(0).getMessage());
    }

    private DynamicObject importOne(AbstractTmcImportPlugin plugin, String entity, Map<String, Object> row) {
        DynamicObject[] bills = InitBillExample.importRows(plugin, entity, logs, row);
        // Compares the log to an empty list, so any refused row fails the test and shows its
        // message.
        assertEquals(List.of(), logs);
        assertEquals(1, bills.length);
        return bills[0];
    }

    /**
     * A deposit row of the institution, variety and product (when given), with more fields; empty
     * values are left out, as in an import file.
     */
    private static Map<String, Object> deposit(String finOrg, String variety, String product, Object... more) {
        // The extra fields are added first and their null values removed. The base fields are put
        // in after, so they override an extra field of the same name.
        Map<String, Object> row = row(more);
        row.values().removeIf(r -> r == null);
        row.putAll(row("finorginfo", ref(finOrg), "investvarieties", ref(variety), "amount", "1000", "intdate", "2023-01-01"));
        // The product reference is added only when given, so the non-inner plug-ins see no product
        // field.
        if (product != null) {
            row.put("product", ref(product));
        }
        return row;
    }

    private static void product(String number, BaseEnableEnum enable, String category, InterestTypeEnum rateType) {
        // Saved without a name, unlike the products the example seeds; the import checks compare
        // number, enable, service category and rate type.
        DynamicObject product = new DynamicObject(MetadataServiceHelper.getDataEntityType("ifm_ldproduct"));
        product.set("number", number);
        product.set("enable", enable.getValue());
        product.set("servicecategory", category);
        product.set("ratetype", rateType.getValue());
        SaveServiceHelper.save(new DynamicObject[]{product});
    }
}
