/*
 * Seeds the base records first, because every reference in a row is resolved by looking up an
 * already-stored record by its number. Then it feeds rows through each import plug-in with
 * importRows and prints the bills that were stored. One log list is shared by all the imports, and
 * its refused-row messages are printed only after the last import. Last, operate takes one bill
 * each of deposit and subscription initialisation through save, submit, audit, history update and
 * un-audit.
 */
package example;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.ImportLogger;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.cim.opplugin.init.DepositInitAuditOp;
import kd.tmc.cim.opplugin.init.DepositInitHistoryUpdateOp;
import kd.tmc.cim.opplugin.init.DepositInitSaveOp;
import kd.tmc.cim.opplugin.init.DepositInitSubmitOp;
import kd.tmc.cim.opplugin.init.DepositInitUnAuditOp;
import kd.tmc.cim.opplugin.init.FinSubscribeInitAuditOp;
import kd.tmc.cim.opplugin.init.FinSubscribeInitHistoryUpdateOp;
import kd.tmc.cim.opplugin.init.FinSubscribeInitImportPlugin;
import kd.tmc.cim.opplugin.init.FinSubscribeInitSaveOp;
import kd.tmc.cim.opplugin.init.FinSubscribeInitSubmitOp;
import kd.tmc.cim.opplugin.init.FinSubscribeInitUnAuditOp;
import kd.tmc.cim.opplugin.init.FixedDepositImportPlugin;
import kd.tmc.cim.opplugin.init.FixedDepositInitImportPlugin;
import kd.tmc.cim.opplugin.init.FixedDepositInitInnerImportPlugin;
import kd.tmc.cim.opplugin.init.NoticeDepositImportPlugin;
import kd.tmc.cim.opplugin.init.NoticeDepositInitImportPlugin;
import kd.tmc.cim.opplugin.init.NoticeDepositInitInnerImportPlugin;
import kd.tmc.fbp.common.enums.BaseEnableEnum;
import kd.tmc.fbp.common.enums.FinOrgTypeEnum;
import kd.tmc.fbp.common.enums.InterestTypeEnum;
import kd.tmc.fbp.common.enums.InvestTypeEnum;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;
import kd.tmc.fbp.common.util.DateUtils;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.fbp.opplugin.sysimport.AbstractTmcImportPlugin;

/**
 * Plays the host platform: puts the base records into the store, imports rows through each import
 * plug-in as the host does, then runs the operations on one bill of each initialisation entity.
 */
public class InitBillExample {
    /** The entity that each base-data field of a row refers to. */
    private static final Map<String, String> REFERENCES = Map.of("finorginfo", "bd_finorginfo",
            "investvarieties", "cim_investvarieties", "product", "ifm_ldproduct", "finaccountf7", "bd_accountbanks");

    /**
     * The call order matters: seed must run before any import, or the reference lookups in toBill
     * find nothing to point at.
     */
    public static void main(String[] args) {
        seed();
        List<ImportLogger.ImportLog> logs = new ArrayList<>();
        // The second row names the clearing house CH01, which the tests show this plug-in refuses
        // as clearing-house data, so it should show up in the refused-row output rather than among
        // the printed bills.
        print("定期存款初始化", importRows(new FixedDepositInitImportPlugin(), "cim_deposit_init", logs,
                row("finorginfo", ref("BANK01"), "investvarieties", ref("FIXED01"), "amount", "100000", "intdate", "2023-01-01",
                        "expiredate", "2024-01-01", "deadline", "12", "handredeemamt", "20000", "handrevenueamt", "1500",
                        "handendpredate", "2023-06-30", "handlastrevenuedate", "2023-06-30"),
                row("finorginfo", ref("CH01"), "investvarieties", ref("FIXED01"), "amount", "100000", "intdate", "2023-01-01")));
        // The inner plug-ins take a product reference, and finaccount is given as plain text. The
        // tests expect the stored bill's finaccountf7 to hold the ACC001 account record.
        print("内部定期存款初始化", importRows(new FixedDepositInitInnerImportPlugin(), "cim_deposit_init", logs,
                row("finorginfo", ref("CH01"), "product", ref("FIXED01"), "finaccount", "ACC001", "amount", "500000",
                        "intdate", "2023-03-01", "expiredate", "2023-09-01")));
        print("通知存款初始化", importRows(new NoticeDepositInitImportPlugin(), "cim_deposit_init", logs,
                row("finorginfo", ref("BANK01"), "investvarieties", ref("NOTICE01"), "amount", "80000", "intdate", "2023-02-01")));
        print("内部通知存款初始化", importRows(new NoticeDepositInitInnerImportPlugin(), "cim_deposit_init", logs,
                row("finorginfo", ref("CH01"), "product", ref("NOTICE01"), "finaccount", "ACC001", "amount", "60000", "intdate", "2023-04-01")));
        // This import and the next one go to cim_deposit rather than to the initialisation entity.
        print("定期存款", importRows(new FixedDepositImportPlugin(), "cim_deposit", logs,
                row("finorginfo", ref("BANK01"), "investvarieties", ref("FIXED01"), "amount", "30000", "intdate", "2023-05-01")));
        print("通知存款", importRows(new NoticeDepositImportPlugin(), "cim_deposit", logs,
                row("finorginfo", ref("BANK01"), "investvarieties", ref("NOTICE01"), "amount", "40000", "intdate", "2023-05-01")));
        // This row has no institution or variety reference, only amounts and dates, and toBill
        // parses each of them.
        print("理财申购初始化", importRows(new FinSubscribeInitImportPlugin(), "cim_finsubscribe_init", logs,
                row("amount", "50000", "handredeemamt", "1000", "handredeemcopies", "1000", "handrevenueamt", "35.5",
                        "handendpredate", "2023-03-31", "handlastrevenuedate", "2023-03-31")));
        // Every import appends to the same list, so these messages cover all the imports above, in
        // the order the rows were refused.
        logs.forEach(r -> System.out.println("refused row: " + r.getMessage()));

        // This bill is built directly by toBill and never saved through an import plug-in, so no
        // beforeImportData check runs on it.
        operate(toBill("cim_deposit_init", row("finorginfo", ref("BANK01"), "amount", "10000", "intdate", "2023-01-01",
                        "handrevenueamt", "100", "handlastrevenuedate", "2023-02-01")),
                new DepositInitSaveOp(), new DepositInitSubmitOp(), new DepositInitAuditOp(),
                new DepositInitHistoryUpdateOp(), new DepositInitUnAuditOp());
        operate(toBill("cim_finsubscribe_init", row("amount", "20000", "handrevenueamt", "100", "handlastrevenuedate", "2023-02-01")),
                new FinSubscribeInitSaveOp(), new FinSubscribeInitSubmitOp(), new FinSubscribeInitAuditOp(),
                new FinSubscribeInitHistoryUpdateOp(), new FinSubscribeInitUnAuditOp());
    }

    /**
     * The base records the plug-ins look up: a bank and a clearing house, a fixed and a notice
     * variety, a fixed and a notice product of the clearing house, and an account.
     */
    public static void seed() {
        // The institution types are saved first, and the returned objects themselves become the
        // finorgtype values of the institutions below.
        DynamicObject bankType = record("bd_finorgtype", "number", "01", "name", "银行", "type", FinOrgTypeEnum.BANK.getValue());
        DynamicObject clearingType = record("bd_finorgtype", "number", "02", "name", "结算中心", "type", FinOrgTypeEnum.CLEARINGHOUSE.getValue());
        record("bd_finorginfo", "number", "BANK01", "name", "示例银行", "finorgtype", bankType);
        record("bd_finorginfo", "number", "CH01", "name", "集团结算中心", "finorgtype", clearingType);
        // The varieties use the same numbers as the products further down. The lookups stay apart
        // because REFERENCES picks cim_investvarieties or ifm_ldproduct by field name.
        record("cim_investvarieties", "number", "FIXED01", "name", "一年定期", "investtype", InvestTypeEnum.FIXED.getValue());
        record("cim_investvarieties", "number", "NOTICE01", "name", "七天通知", "investtype", InvestTypeEnum.NOTICE.getValue());
        // In the tests, service category A goes with fixed products and C with notice products,
        // and a non-agreement rate type is required.
        record("ifm_ldproduct", "number", "FIXED01", "name", "一年定期存款", "enable", BaseEnableEnum.ENABLE.getValue(),
                "servicecategory", "A", "ratetype", InterestTypeEnum.FIXED.getValue());
        record("ifm_ldproduct", "number", "NOTICE01", "name", "七天通知存款", "enable", BaseEnableEnum.ENABLE.getValue(),
                "servicecategory", "C", "ratetype", InterestTypeEnum.FIXED.getValue());
        record("bd_accountbanks", "number", "ACC001", "name", "结算中心活期户");
    }

    /**
     * Imports the rows as the host does: beforeImportData on each row, each accepted row saved as a
     * bill of the entity, then afterImportData with the new ids; gives the bills as stored.
     */
    @SafeVarargs
    public static DynamicObject[] importRows(AbstractTmcImportPlugin plugin, String entity, List<ImportLogger.ImportLog> logs, Map<String, Object>... rows) {
        // Only the ids of accepted rows are collected, so the method returns an empty array when
        // every row is refused.
        List<Object> ids = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            // The row map itself is passed in, so any change the plug-in makes to it before
            // returning true reaches toBill. A fresh empty map is given on each call.
            if (plugin.beforeImportData(row, new HashMap<>(), logs)) {
                DynamicObject bill = toBill(entity, row);
                SaveServiceHelper.save(new DynamicObject[]{bill});
                // The id is read after the save, since the save is what gives the bill its primary
                // key.
                ids.add(bill.getPkValue());
            }
        }
        // afterImportData runs once for the whole batch, and it still runs when ids is empty.
        plugin.afterImportData(ids, logs);
        // The bills are reloaded from the store by id, so changes made in afterImportData show in
        // the result rather than the in-memory objects.
        return TmcDataServiceHelper.load(ids.toArray(), MetadataServiceHelper.getDataEntityType(entity));
    }

    /**
     * A bill of the row's values: references resolved by number, dates and amounts parsed.
     */
    public static DynamicObject toBill(String entity, Map<String, Object> row) {
        DynamicObject bill = new DynamicObject(MetadataServiceHelper.getDataEntityType(entity));
        // A JSONObject value is treated as a reference: its "number" is looked up in the entity
        // that REFERENCES names for the field. Any other value must be a String, or the cast
        // throws ClassCastException.
        row.forEach((name, value) -> bill.set(name, value instanceof JSONObject ? TmcDataServiceHelper.loadSingle(REFERENCES.get(name), "",
                new QFilter("number", "=", ((JSONObject) value).getString("number")).toArray()) : parse((String) value)));
        return bill;
    }

    private static Object parse(String text) {
        // This relies on stringToDate returning null for text that is not a yyyy-MM-dd date. The
        // date test comes first, so "2023-01-01" becomes a Date, not text.
        Object date = DateUtils.stringToDate(text, "yyyy-MM-dd");
        // The regex accepts "100000", "35.5" and "-1" as BigDecimal. Text like "1e3" or ".5" fails
        // it and stays a String.
        return date != null ? date : text.matches("-?\\d+(\\.\\d+)?") ? new BigDecimal(text) : text;
    }

    /**
     * Save, submit, audit, history update after a hand field changes, un-audit, then an un-audit
     * that is refused as the bill is no longer audited.
     */
    private static void operate(DynamicObject bill, TmcOperationServicePlugIn save, TmcOperationServicePlugIn submit,
                                TmcOperationServicePlugIn audit, TmcOperationServicePlugIn historyUpdate, TmcOperationServicePlugIn unAudit) {
        // All operations get the same one-element array, so each step sees the state the step
        // before it left on the same object.
        DynamicObject[] bills = {bill};
        save.executeOperation(bills);
        System.out.println("save: " + bill);
        submit.executeOperation(bills);
        System.out.println("submit: " + bill.getString("billstatus"));
        audit.executeOperation(bills);
        System.out.println("audit: " + bill.getString("billstatus"));
        // The hand field is changed after the audit, so the history update has a value to copy
        // that differs from the one the save copied.
        bill.set("handrevenueamt", new BigDecimal("250"));
        historyUpdate.executeOperation(bills);
        System.out.println("history update: " + bill);
        unAudit.executeOperation(bills);
        System.out.println("un-audit: " + bill.getString("billstatus"));
        // By now the bill is back at status "A", and the un-audit validator throws for any status
        // other than "C", so this call is expected to fail.
        try {
            unAudit.executeOperation(bills);
        } catch (KDBizException e) {
            System.out.println("un-audit refused: " + e.getMessage());
        }
    }

    public static Map<String, Object> row(Object... namesAndValues) {
        // A LinkedHashMap keeps the given order, so toBill sets the fields in that order, and null
        // values are kept.
        Map<String, Object> row = new LinkedHashMap<>();
        // The arguments are read as name/value pairs. An odd count throws
        // ArrayIndexOutOfBoundsException on the last name, and a repeated name keeps its first
        // position but takes the later value.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            row.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return row;
    }

    public static JSONObject ref(String number) {
        // toBill reads only the "number" key of this object.
        JSONObject ref = new JSONObject();
        ref.put("importprop", "number");
        ref.put("number", number);
        return ref;
    }

    /**
     * Saves the record at once and returns it, so it can serve as a reference value in later
     * records.
     */
    private static DynamicObject record(String entity, Object... namesAndValues) {
        DynamicObject record = new DynamicObject(MetadataServiceHelper.getDataEntityType(entity));
        row(namesAndValues).forEach(record::set);
        SaveServiceHelper.save(new DynamicObject[]{record});
        return record;
    }

    private static void print(String title, DynamicObject[] bills) {
        // An empty array prints nothing, so a batch where every row was refused leaves no line.
        for (DynamicObject bill : bills) {
            System.out.println(title + ": " + bill);
        }
    }
}
