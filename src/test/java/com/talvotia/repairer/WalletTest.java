/*
 * Robolectric tests of the wallet screens: the balance, withdrawing to Alipay or to a bank card,
 * the paged detail and withdrawal-record lists, payout accounts, the bank card and the pay
 * password. wallet logs in and opens MyWalletActivity from the me tab, and withdraw opens
 * WithdrawActivity from it once that screen's data has arrived. Tests drive both by tapping views
 * and by typing on the pay-password keypad dialog. rows reads each list item by binding a fresh
 * view holder and joining its texts, and allPages shrinks the page size to two to check loading
 * more, refreshing, and recovery after a failed load.
 */
package com.talvotia.repairer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talvotia.repairer.activity.AddBankActivity;
import com.talvotia.repairer.activity.AddZhifubaoActivity;
import com.talvotia.repairer.activity.AliAccountActivity;
import com.talvotia.repairer.activity.MyWalletActivity;
import com.talvotia.repairer.activity.MyWalletDetailActivity;
import com.talvotia.repairer.activity.PayPasswordActivity;
import com.talvotia.repairer.activity.WithdrawActivity;
import com.talvotia.repairer.activity.WithdrawRecordsActivity;
import com.talvotia.repairer.util.ConstantUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Before
    public void setUp() {
        AppRun.backend();
    }

    /** Logs in, taps the me tab and its wallet row, and waits for the balance. */
    private static Activity wallet(String mobile) throws Exception {
        // The wait below needs a balance other than 0.00, so only repairmen with money in the
        // wallet can be used here.
        Activity main = Users.login(mobile, Users.PASSWORD);
        AppRun.tap(main.findViewById(R.id.rb_tab_four));
        AppRun.tap(main.findViewById(R.id.my_wallet_view));
        Activity wallet = AppRun.next();
        assertTrue(wallet instanceof MyWalletActivity);
        assertTrue(AppRun.waitFor(() -> !text(wallet, R.id.balance_money).equals("0.00")));
        return wallet;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean toast(String text) throws Exception {
        return AppRun.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Activity open(Activity from, int id) throws Exception {
        AppRun.tap(from.findViewById(id));
        return AppRun.next();
    }

    /** The withdraw screen, reached from the wallet, once its account, balance and card have come. */
    private static Activity withdraw(Activity wallet) throws Exception {
        Activity withdraw = open(wallet, R.id.withdraw_btn);
        assertTrue(withdraw instanceof WithdrawActivity);
        // Waits for all three: the minimum-amount remark, the available balance and the payout
        // account. settle then lets any remaining replies land.
        assertTrue(AppRun.waitFor(() -> text(withdraw, R.id.withdraw_remark).equals("提现金额需大于等于100.00元")
                && text(withdraw, R.id.available_money).startsWith("可用余额") && text(withdraw, R.id.account).length() > 0));
        AppRun.settle(200);
        return withdraw;
    }

    private static void amount(Activity withdraw, String amount) {
        ((EditText) withdraw.findViewById(R.id.input_money)).setText(amount);
    }

    private static void fill(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** Each row of the screen's list as the list binds it: its texts joined by " | ". */
    private static List<String> rows(Activity a) {
        // Binds every adapter position into a newly created holder instead of reading laid-out
        // children, so rows off screen count too. Row 0 is also compared with the first child on
        // screen, which checks that this binding matches what the list shows.
        RecyclerView list = a.findViewById(R.id.recycler_view);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            StringBuilder sb = new StringBuilder();
            texts(holder.itemView, sb);
            // substring(3) drops the " | " that texts puts before the first text.
            rows.add(sb.substring(3));
            if (i == 0 && list.getChildCount() > 0) {
                assertEquals(rows.get(0), rowText(list.getChildAt(0)));
            }
        }
        return rows;
    }

    private static String rowText(View row) {
        StringBuilder sb = new StringBuilder();
        texts(row, sb);
        return sb.substring(3);
    }

    private static void texts(View view, StringBuilder sb) {
        // Walks the view tree depth first. Each TextView, including buttons and edit fields
        // because they extend it, adds " | " and its text; other leaf views add nothing.
        if (view instanceof TextView) {
            sb.append(" | ").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /** Loads every page of a paged list (pages of two rows), checks the paging, and returns the rows. */
    private static List<String> allPages(Activity from, int id, Class<?> screenClass) throws Exception {
        // pageSize is a static that the list screens read. Setting it to 2 makes a few records
        // span several pages, and finally restores it even when an assertion fails.
        int pageSize = ConstantUtils.pageSize;
        ConstantUtils.pageSize = 2;
        try {
            Activity screen = open(from, id);
            assertTrue(screenClass.isInstance(screen));
            assertTrue(AppRun.waitFor(() -> rows(screen).size() == 2));
            SmartRefreshLayout refresh = screen.findViewById(R.id.srl_fragment_me);
            int size;
            // Loads more until a load adds no rows; size then holds the full count, which must be
            // more than one page.
            do {
                size = rows(screen).size();
                refresh.autoLoadMore();
                AppRun.settle(300);
            } while (rows(screen).size() > size);
            assertTrue(size > 2);
            List<String> all = rows(screen);
            // Refresh goes back to the first page, which must equal the first two rows seen
            // before.
            refresh.autoRefresh();
            assertTrue(AppRun.waitFor(() -> rows(screen).size() == 2));
            assertEquals(all.subList(0, 2), rows(screen));
            // A load-more that the server fails is asked for again by the next one.
            AppRun.backend().failNext();
            refresh.autoLoadMore();
            assertTrue(toast("服务器繁忙,请稍后再试"));
            refresh.autoLoadMore();
            AppRun.settle(300);
            assertEquals(all.subList(0, Math.min(4, all.size())), rows(screen));
            return all;
        } finally {
            ConstantUtils.pageSize = pageSize;
        }
    }

    /** Taps the keys of the pay-password keypad in the dialog that shows. */
    private static void typePayPassword(String digits) {
        // Finds each digit's key in the keypad dialog by its text and taps the keys in order.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        for (char c : digits.toCharArray()) {
            AppRun.tap(find(dialog.getWindow().getDecorView(), String.valueOf(c)));
        }
    }

    private static View find(View view, String text) {
        // Depth-first search that returns the first TextView whose text equals the given one
        // exactly, or null.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void walletShowsTheBalanceAndReloadsItAfterAWithdrawalToAlipay() throws Exception {
        Activity wallet = wallet(Users.BOUND);
        // Parsing as BigDecimal keeps the scale for the expected remainder: for example, 1234.56
        // minus 100 gives 1234.56 − 100 = 1134.56, matching the two-decimal text.
        BigDecimal balance = new BigDecimal(text(wallet, R.id.balance_money));
        Activity withdraw = withdraw(wallet);
        assertEquals("zhang.jianguo@example.com", text(withdraw, R.id.account));
        assertEquals("可用余额 " + balance + "元", text(withdraw, R.id.available_money));
        EditText money = withdraw.findViewById(R.id.input_money);
        // withdraw_all copies the whole balance into input_money.
        AppRun.tap(withdraw.findViewById(R.id.withdraw_all));
        assertEquals(balance.toString(), money.getText().toString());
        money.setText("");
        // append passes through the field's input filter, which keeps two decimals, so 100.005
        // ends up as 100.00.
        money.append("100.005");
        assertEquals("100.00", money.getText().toString());
        AppRun.tap(withdraw.findViewById(R.id.withdraw_btn));
        // The keypad takes the six digits and submits the withdrawal. The screen then closes, and
        // the wallet reloads a balance 100 lower.
        typePayPassword("123456");
        assertTrue(toast("提交成功"));
        assertTrue(withdraw.isFinishing());
        assertTrue(AppRun.waitFor(() -> text(wallet, R.id.balance_money).equals(balance.subtract(new BigDecimal(100)).toString())));
    }

    @Test
    public void withdrawChecksTheAmountAndShowsTheServersMessages() throws Exception {
        Activity withdraw = withdraw(wallet(Users.BOUND));
        // Keeps only digits and dots of the available-balance text to get the number.
        BigDecimal balance = new BigDecimal(text(withdraw, R.id.available_money).replaceAll("[^0-9.]", ""));
        Dialog before = ShadowDialog.getLatestDialog();
        AppRun.tap(withdraw.findViewById(R.id.withdraw_btn));
        assertTrue(toast("请输入提现金额"));
        // 0 and a lone dot count as no amount. Each gives the same toast, and assertSame confirms
        // that no pay-password dialog opened.
        for (String amount : new String[]{"0", "."}) {
            amount(withdraw, amount);
            // Clearing the toasts first makes the check see the toast from this tap, not the
            // earlier one.
            ShadowToast.reset();
            AppRun.tap(withdraw.findViewById(R.id.withdraw_btn));
            assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        }
        assertSame(before, ShadowDialog.getLatestDialog());

        amount(withdraw, "100");
        AppRun.tap(withdraw.findViewById(R.id.withdraw_btn));
        // A wrong pay password leaves the keypad dialog up, and the × key closes it.
        typePayPassword("111111");
        assertTrue(toast("支付密码错误"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppRun.tap(find(dialog.getWindow().getDecorView(), "×"));
        assertFalse(dialog.isShowing());

        // One more than the balance passes the screen's checks; the server rejects it with the
        // over-balance toast, and the screen stays open.
        amount(withdraw, balance.add(BigDecimal.ONE).toString());
        AppRun.tap(withdraw.findViewById(R.id.withdraw_btn));
        typePayPassword("123456");
        assertTrue(toast("提现金额超过可用余额"));
        assertFalse(withdraw.isFinishing());

        // The keypad dialog's forgot-password link opens PayPasswordActivity.
        AppRun.tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "忘记密码?"));
        assertTrue(AppRun.next() instanceof PayPasswordActivity);
    }

    @Test
    public void walletDetailsShowEachRecordInPages() throws Exception {
        // Opened from tv_toolbar_right on the wallet; the last two rows are the oldest records, a
        // withdrawal out and an order income.
        List<String> rows = allPages(wallet(Users.BOUND), R.id.tv_toolbar_right, MyWalletDetailActivity.class);
        assertEquals("提现到支付宝 | -¥ 200.00 | 2024-05-02 09:05:00", rows.get(rows.size() - 2));
        assertEquals("订单收入 SO202404280003 | +¥ 180.00 | 2024-04-28 18:20:00", rows.get(rows.size() - 1));
    }

    @Test
    public void withdrawToTheBankCard() throws Exception {
        Activity wallet = wallet(Users.BOUND);
        BigDecimal balance = new BigDecimal(text(wallet, R.id.balance_money));
        Activity withdraw = withdraw(wallet);
        // bank_view switches the withdrawal to the bank card and shows the card's bank, number and
        // holder.
        AppRun.tap(withdraw.findViewById(R.id.bank_view));
        assertTrue(withdraw.findViewById(R.id.bank_account_view).isShown());
        assertEquals("中国工商银行杭州文三路支行 6222021202000000001 张建国", text(withdraw, R.id.bank_name)
                + " " + text(withdraw, R.id.bank_card_no) + " " + text(withdraw, R.id.account_name));
        // 150.5 is sent, the balance drops by 150.50, and the newest withdrawal record starts with
        // the card number, ¥ 150.50 and the pending status.
        amount(withdraw, "150.5");
        AppRun.tap(withdraw.findViewById(R.id.withdraw_btn));
        typePayPassword("123456");
        assertTrue(toast("提交成功"));
        assertTrue(withdraw.isFinishing());
        assertTrue(AppRun.waitFor(() -> text(wallet, R.id.balance_money).equals(balance.subtract(new BigDecimal("150.50")).toString())));
        // A second withdraw screen is opened from the still-open wallet to reach the records list.
        Activity records = open(withdraw(wallet), R.id.tv_toolbar_right);
        assertTrue(AppRun.waitFor(() -> rows(records).size() > 0));
        assertTrue(rows(records).get(0).startsWith("6222021202000000001 | ¥ 150.50 | 申请中 | "));
    }

    @Test
    public void withdrawalRecordsShowAccountAmountStatusAndTimeInPages() throws Exception {
        Activity wallet = wallet(Users.BOUND);
        List<String> rows = allPages(withdraw(wallet), R.id.tv_toolbar_right, WithdrawRecordsActivity.class);
        // The list is newest first, so the last two rows are the oldest records: one to the card
        // and one to the Alipay account.
        assertEquals("6222021202000000001 | ¥ 500.00 | 已拒绝 | 2024-05-12 08:30:00", rows.get(rows.size() - 2));
        assertEquals("zhang.jianguo@example.com | ¥ 200.00 | 已受理 | 2024-05-02 09:05:00", rows.get(rows.size() - 1));
    }

    @Test
    public void payoutAccountsAreDeletedAddedAndPickedForTheWithdrawal() throws Exception {
        // REPAIRING's accounts are deleted one at a time. Each delete on the first row asks for
        // confirmation, and the list must shrink by one before the next delete.
        Activity withdraw = withdraw(wallet(Users.REPAIRING));
        Activity accounts = open(withdraw, R.id.withdraw_account_view);
        assertTrue(accounts instanceof AliAccountActivity);
        assertTrue(AppRun.waitFor(() -> rows(accounts).size() > 0));
        while (rows(accounts).size() > 0) {
            int size = rows(accounts).size();
            RecyclerView list = accounts.findViewById(R.id.recycler_view);
            AppRun.tap(list.getChildAt(0).findViewById(R.id.delete_btn));
            AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("确定删除此收款账号?", shadowOf(confirm).getMessage().toString());
            AppRun.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
            assertTrue(AppRun.waitFor(() -> rows(accounts).size() == size - 1));
        }
        assertTrue(accounts.findViewById(R.id.no_data_view).isShown());
        // Finishing the list returns to the withdraw screen, which reloads and shows 暂无账号. A
        // withdrawal then toasts that no Alipay account exists.
        accounts.finish();
        assertTrue(AppRun.waitFor(() -> text(withdraw, R.id.account).equals("暂无账号")));
        amount(withdraw, "100");
        AppRun.tap(withdraw.findViewById(R.id.withdraw_btn));
        assertTrue(toast("尚未添加支付宝收款账号"));

        Activity picker = open(withdraw, R.id.withdraw_account_view);
        assertTrue(AppRun.waitFor(() -> picker.findViewById(R.id.no_data_view).isShown()));
        // In the empty picker, add_btn opens AddZhifubaoActivity. An empty account toasts, a
        // filled one is added, and the picker reloads with that one row.
        Activity add = open(picker, R.id.add_btn);
        assertTrue(add instanceof AddZhifubaoActivity);
        AppRun.tap(add.findViewById(R.id.add_btn));
        assertTrue(toast("请输入支付宝账号"));
        fill(add, R.id.ali_account, "wq.new@example.com");
        AppRun.tap(add.findViewById(R.id.add_btn));
        assertTrue(toast("添加成功"));
        assertTrue(add.isFinishing());
        assertTrue(AppRun.waitFor(() -> rows(picker).size() == 1 && rows(picker).get(0).startsWith("wq.new@example.com | ")));
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        // Tapping the row picks it, and the picker finishes with a result. Robolectric does not
        // deliver that result on its own, so receiveResult hands it to the withdraw screen.
        AppRun.tap(list.getChildAt(0));
        assertTrue(picker.isFinishing());
        shadowOf(withdraw).receiveResult(picker.getIntent(),
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(AppRun.waitFor(() -> text(withdraw, R.id.account).equals("wq.new@example.com")));
    }

    @Test
    public void bankCardIsSetFromTheWithdrawScreenAndPrefilledNextTime() throws Exception {
        Activity wallet = wallet(Users.REPAIRING);
        Activity withdraw = withdraw(wallet);
        Activity bank = open(withdraw, R.id.bank_view);
        assertTrue(bank instanceof AddBankActivity);
        AppRun.settle(300);
        // Each pair is the toast for an empty field and the value typed next. Each submit
        // therefore checks the following field, in the order bank, card number, holder.
        String[][] fields = {{"请输入开户行", "招商银行北京分行"}, {"请输入银行卡号", "6225880100000003"}, {"请输入持卡人姓名", "王强"}};
        int[] ids = {R.id.bank_name, R.id.card_no, R.id.card_name};
        for (int i = 0; i < ids.length; i++) {
            assertEquals("", text(bank, ids[i]));
            AppRun.tap(bank.findViewById(R.id.add_btn));
            assertTrue(toast(fields[i][0]));
            fill(bank, ids[i], fields[i][1]);
        }
        AppRun.tap(bank.findViewById(R.id.add_btn));
        assertTrue(toast("银行卡设置成功"));
        assertTrue(bank.isFinishing());
        // The withdraw screen shows the new card number and offers the bank account view.
        assertTrue(AppRun.waitFor(() -> text(withdraw, R.id.bank_card_no).equals("6225880100000003")));
        AppRun.tap(withdraw.findViewById(R.id.bank_view));
        assertTrue(withdraw.findViewById(R.id.bank_account_view).isShown());

        // From the wallet, the bank view opens the card form prefilled with the saved card.
        Activity again = open(wallet, R.id.bank_account_view);
        assertTrue(AppRun.waitFor(() -> text(again, R.id.card_name).equals("王强")));
        assertEquals("招商银行北京分行 6225880100000003", text(again, R.id.bank_name) + " " + text(again, R.id.card_no));
    }

    @Test
    public void newPayPasswordIsTheOneWithdrawalsAccept() throws Exception {
        Activity withdraw = withdraw(wallet(Users.REPAIRING));
        amount(withdraw, "100");
        AppRun.tap(withdraw.findViewById(R.id.withdraw_btn));
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppRun.tap(find(dialog.getWindow().getDecorView(), "忘记密码?"));
        Activity set = AppRun.next();
        assertTrue(set instanceof PayPasswordActivity);
        // Same scheme as the bank form: an empty field's toast, then its value. The repeat first
        // differs by one digit to get the mismatch toast, and is then set to match.
        String[][] fields = {{"请输入支付密码", "654321"}, {"请确认支付密码", "654320"}, {"请输入验证码", "000000"}};
        int[] ids = {R.id.pay_password, R.id.pay_password_repeat, R.id.check_code};
        for (int i = 0; i < ids.length; i++) {
            AppRun.tap(set.findViewById(R.id.add_btn));
            assertTrue(toast(fields[i][0]));
            fill(set, ids[i], fields[i][1]);
        }
        AppRun.tap(set.findViewById(R.id.add_btn));
        assertTrue(toast("两次密码不一致"));
        fill(set, R.id.pay_password_repeat, "654321");
        // Sending the code starts a countdown on send_code and disables it. The code the backend
        // issued for REPAIRING is then typed in.
        AppRun.tap(set.findViewById(R.id.send_code));
        assertTrue(toast("短信验证码已发送至当前账号对应的手机号"));
        assertTrue(text(set, R.id.send_code).endsWith("s 后可重试"));
        assertFalse(set.findViewById(R.id.send_code).isEnabled());
        fill(set, R.id.check_code, AppRun.backend().lastSmsCode(Users.REPAIRING));
        AppRun.tap(set.findViewById(R.id.add_btn));
        assertTrue(toast("设置密码成功"));
        assertTrue(set.isFinishing());

        // Closes the keypad dialog opened before the password was set. The old password 123456 is
        // then refused and the new 654321 accepted.
        AppRun.tap(find(dialog.getWindow().getDecorView(), "×"));
        AppRun.tap(withdraw.findViewById(R.id.withdraw_btn));
        typePayPassword("123456");
        assertTrue(toast("支付密码错误"));
        AppRun.tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "×"));
        AppRun.tap(withdraw.findViewById(R.id.withdraw_btn));
        typePayPassword("654321");
        assertTrue(toast("提交成功"));
    }
}
