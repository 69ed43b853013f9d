/*
 * Collects a withdrawal request (bank, card number, amount, applicant name) and posts it. Cards
 * used before are kept by sessionManager as a card-to-bank map, and loadData copies its keys into
 * historyAccounts. The first focus on the card field builds a SpinnerWindow over that history,
 * which afterTextChanged filters as the user types. Picking an entry fills in both the card and
 * the bank. Submitting first needs a stored balance of at least 20. validateAndSubmit then checks
 * the fields, the amount and the card's check digit before submitApplication posts the request,
 * saves the card-to-bank pair and closes the screen on success.
 */
package com.bridenix.mangovote.mine.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.bridenix.library.util.ToastUtil2;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.AppDataStore;
import com.bridenix.mangovote.common.LoginHelper;
import com.bridenix.mangovote.common.ZSLBaseActivity;
import com.bridenix.mangovote.common.util.ZSLOperationCode;
import com.bridenix.mangovote.common.widget.SpinnerAdapter;
import com.bridenix.mangovote.common.widget.SpinnerWindow;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.Data;
import com.bridenix.mangovote.networkservice.model.LoginResponse;
import com.bridenix.mangovote.networkservice.model.ZSLApplyBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ZSLApplyActivity extends ZSLBaseActivity implements TextWatcher, View.OnFocusChangeListener, SpinnerWindow.ItemSelectListener {


    TextView submitButton;

    private EditText bankEdit, cardNumberEdit, amountEdit, nameEdit;
    private SpinnerWindow popup;
    private List<String> historyAccounts = new ArrayList<>();
    private Filter filter;
    /**
     * Set by onItemSelect so that filling in the chosen card does not reopen the dropdown through
     * onResultsFound. It is cleared whenever the dropdown is shown on purpose.
     */
    private boolean suppressPopup = false;
    /**
     * balance is read from the stored login response on each submit click and used as the
     * withdrawal limit.
     */
    private double balance, pendingBalance = 0.00;
    private HashMap<String, String> bankMap;
    /**
     * The card last picked from the dropdown; afterTextChanged compares the field against it to
     * notice later edits.
     */
    private String lastSelectedCard;
    private ImageView clearView;

    @Override
    protected void initViews() {
        setTitleBarInfo(2, R.mipmap.back_image, new String[]{"申请提现", ""});
        setContentView(R.layout.activity_apply);
        bankEdit = (EditText) findViewById(R.id.et_one);
        cardNumberEdit = (EditText) findViewById(R.id.et_two);
        amountEdit = (EditText) findViewById(R.id.et_three);
        nameEdit = (EditText) findViewById(R.id.et_four);
        submitButton = (TextView) findViewById(R.id.tv_submitapply);
        clearView = (ImageView) findViewById(R.id.clear);
    }

    @Override
    protected void loadData() {
        // Keys of the returned map are card numbers and values are their banks. A null or empty
        // map leaves the history empty, so no dropdown is ever built.
        bankMap = sessionManager.getApplyInfo(this);
        if (bankMap != null && bankMap.size() > 0) {
            Set<String> keys = bankMap.keySet();
            historyAccounts.clear();
            for (String key : keys) {
                historyAccounts.add(key);
            }
        }

    }

    @Override
    protected void initListeners() {
        submitButton.setOnClickListener(this);
        cardNumberEdit.setOnFocusChangeListener(this);
        cardNumberEdit.addTextChangedListener(this);
        clearView.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            // Empties both fields and reopens the dropdown so another saved card can be picked;
            // without saved history there is no popup to show.
            case R.id.clear:
                cardNumberEdit.setText("");
                bankEdit.setText("");
                if (popup != null) {
                    popup.showAsDropDown(cardNumberEdit);
                    suppressPopup = false;
                }

                break;
            case R.id.tv_submitapply:
                LoginResponse loginResponse = sessionManager.getLoginResponse(ZSLApplyActivity.this);
                if (loginResponse != null) {
                    Data data = loginResponse.getData();
                    if (data != null) {
                        String body = data.getBalance();
                        // The balance is stored as a string; a missing or empty value makes the
                        // click do nothing.
                        if (body == null || body.equals("")) return;
                        else balance = Double.parseDouble(body);
                        // For example, a balance of "15.5" shows the 20-yuan minimum message,
                        // while "20" goes on to validation.
                        if (balance < 20.0) {
                            ToastUtil2.show(ZSLApplyActivity.this, "最低提现金额20元");
                        } else {
                            validateAndSubmit();
                        }
                    }
                }


                break;
            default:
                break;
        }

    }


    private void validateAndSubmit() {

        // All four fields must be non-empty. Otherwise the else chain below reports the first
        // empty one, in the order bank, card, amount, name.
        if (bankEdit.getText().toString().length() > 0 &&
                cardNumberEdit.getText().toString().length() > 0 &&
                amountEdit.getText().toString().length() > 0 &&
                nameEdit.getText().toString().length() > 0) {

            double applyAmount;
            try {
                // A non-numeric amount such as "abc" stops here with the enter-amount message.
                applyAmount = Double.parseDouble(amountEdit.getText().toString());
            } catch (NumberFormatException e) {
                ToastUtil2.show(ZSLApplyActivity.this, "请输入提现金额!");
                return;
            }

            // An amount above the balance, for example 30 against 25.0, is rejected with the
            // balance shown.
            if (Double.parseDouble(amountEdit.getText().toString()) > balance) {
                ToastUtil2.show(ZSLApplyActivity.this, "可提现余额为" + balance + "元");
                return;
            }

            // A bad card number is reported before a negative amount, because the card check comes
            // first in the else chain.
            if (applyAmount >= 0 && true == this.isValidBankCard(cardNumberEdit.getText().toString())) {
                submitApplication();
            } else if (!this.isValidBankCard(cardNumberEdit.getText().toString())) {
                ToastUtil2.show(ZSLApplyActivity.this, "请输入正确的银行卡号!");
            } else if (applyAmount < 0) {
                ToastUtil2.show(ZSLApplyActivity.this, "每次提现金额不能少于0元");
            }

        } else if (bankEdit.getText().toString().length() == 0) {
            ToastUtil2.show(ZSLApplyActivity.this, "开户行不能为空!");
        } else if (cardNumberEdit.getText().toString().length() == 0) {
            ToastUtil2.show(ZSLApplyActivity.this, "请输入正确的银行卡号!");
        } else if (amountEdit.getText() != null && amountEdit.getText().length() == 0) {
            ToastUtil2.show(ZSLApplyActivity.this, "请输入提现金额!");
        } else if (nameEdit.getText().toString().length() == 0) {
            ToastUtil2.show(ZSLApplyActivity.this, "申请人姓名不能为空!");
        }
    }

    /**
     * Accepts only 15 to 19 characters. All but the last character go to computeCheckDigit, and
     * the last character must equal the digit it returns. A non-digit anywhere in that prefix
     * yields 'N' and fails.
     */
    public static boolean isValidBankCard(String bankCard) {
        if (bankCard.length() < 15 || bankCard.length() > 19) {
            return false;
        }
        String nonCheckCodeCardId = bankCard.substring(0, bankCard.length() - 1);
        char bit = computeCheckDigit(nonCheckCodeCardId);
        if (bit == 'N')
            return false;

        char lastChar = bankCard.charAt(bankCard.length() - 1);
        return lastChar == bit;
    }

    // Luhn check digit for the given digits; 'N' when the input is empty or not all digits.
    public static char computeCheckDigit(String bankCardNum) {
        if ((bankCardNum == null) || (bankCardNum.trim().length() == 0) || (!bankCardNum.matches("\\d+")))
            return 'N';

        bankCardNum = bankCardNum.trim();
        char[] num = bankCardNum.toCharArray();
        int sum = 0;
        int position = 0;

        // Walks from the rightmost digit and doubles positions 0, 2, 4 counted from the right. A
        // doubled value over 9 becomes the sum of its digits, so 8 becomes 16, then 1+6 = 7.
        for (int i = (num.length - 1); i >= 0; i--) {
            int digit = num[i] - '0';
            if (position % 2 == 0) {
                digit *= 2;
                digit = digit / 10 + digit % 10;
            }
            sum += digit;
            position++;
        }

        int check;
        // The check digit brings the total to a multiple of 10. For "7992739871" the sum is 67,
        // giving 10 - 7 = 3, so '3'. A sum like 60 needs the separate branch, since 10 - 0 would
        // not be a single digit.
        if (sum % 10 == 0)
            check = '0';
        else
            check = 10 - sum % 10 + '0';

        return (char) check;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Filtering narrows the dropdown, and the adapter answers through onResultsFound or
        // onNoResults, which are set up in onFocusChange.
        if (filter != null) {
            filter.filter(cardNumberEdit.getText());
        }
        // Text that differs from the last picked card means the user edited it. The dropdown
        // reopens and the bank is cleared, because the bank belonged to the picked card. Before
        // any pick, lastSelectedCard is null and nothing happens.
        if (lastSelectedCard != null && !lastSelectedCard.equals(editable.toString())) {
            if (popup != null) {
                popup.showAsDropDown(cardNumberEdit);
                suppressPopup = false;
                bankEdit.setText("");
            }

        }


    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {

            // The popup is built only once, and only when saved cards exist. Its filter is kept
            // for afterTextChanged.
            if (popup == null && historyAccounts != null && historyAccounts.size() > 0) {
                popup = new SpinnerWindow(this);
                SpinnerAdapter adapter = new SpinnerAdapter(this, historyAccounts);
                filter = adapter.getFilter();
                popup.setAdapter(adapter);
                popup.setOnItemSelectListener(this);
                popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                adapter.setFilterListener(new SpinnerAdapter.FilterListener() {
                    @Override
                    public void onResultsFound() {
                        // Shows the dropdown only when it is hidden and not suppressed, which
                        // blocks the reopening that the setText in onItemSelect would otherwise
                        // trigger.
                        if (!popup.isShowing() && !suppressPopup) {
                            popup.showAsDropDown(cardNumberEdit);
                            suppressPopup = false;
                        }
                    }

                    @Override
                    public void onNoResults() {
                        // No matching saved card: the dropdown is hidden and the clear button
                        // appears.
                        popup.dismiss();
                        clearView.setVisibility(View.VISIBLE);
                    }
                });
            }
            // Each gain of focus resets suppression and reopens the dropdown; losing focus hides
            // it.
            if (popup != null) {
                suppressPopup = false;
                popup.showAsDropDown(cardNumberEdit);
            }

        } else {
            if (popup != null) {
                popup.dismiss();
            }
        }
    }


    private void submitApplication() {
        HashMap<String, String> map = new HashMap<>();
        // The member id comes from the stored login response, which the submit click has already
        // checked is present.
        String mid = sessionManager.getLoginResponse(getApplicationContext()).getData().getmId();
        map.put("mId", mid);
        map.put("openingBank", bankEdit.getText().toString());
        map.put("cardNumber", cardNumberEdit.getText().toString());
        map.put("applyMoney", amountEdit.getText().toString());
        map.put("applyName", nameEdit.getText().toString());
        requestManager.postCashManage("account", map, ZSLApplyBean.class, new ApiClient.ResponseCallback<ZSLApplyBean>() {
            @Override
            public void onSuccess(Response<ZSLApplyBean> response, ZSLApplyBean data) {


                if (data.getStatus() == 1) {
                    ToastUtil2.show(ZSLApplyActivity.this, "后台已受理您的请求");
                    LoginHelper.autoLogin(ZSLApplyActivity.this);
                    if (bankMap == null) {
                        bankMap = new HashMap<>();
                    }
                    // Saves the card with its bank so it appears in the history next time. Reusing
                    // a card number replaces its stored bank.
                    bankMap.put(cardNumberEdit.getText().toString(), bankEdit.getText().toString());
                    sessionManager.saveApplyInfo(bankMap, ZSLApplyActivity.this);
                    finish();

                } else {
                    // Any status other than 1 shows the balance held by AppDataStore's login
                    // response.
                    ToastUtil2.show(ZSLApplyActivity.this, "可提现余额为" + AppDataStore.getInstance().getLoginResponse(ZSLApplyActivity.this).getData().getBalance() + "元");
                }

            }

            @Override
            public void onFailure(Response<ZSLApplyBean> response, ZSLOperationCode error) {
                ToastUtil2.show(ZSLApplyActivity.this, "请求失败");
            }


        });
    }

    @Override
    public void onItemSelect(String item) {
        if (historyAccounts != null) {
            // Set before setText so the filtering that setText causes does not reopen the
            // dropdown. Storing lastSelectedCard first makes afterTextChanged see the new text as
            // unedited.
            suppressPopup = true;
            lastSelectedCard = item;
            cardNumberEdit.setText(item);
            // Puts the cursor after the filled-in card number.
            cardNumberEdit.setSelection(item.length());
            Set<String> keys = bankMap.keySet();
            // Dropdown items come from bankMap's keys, so this finds the card's bank; the loop
            // below sets the same value again for the matching key.
            bankEdit.setText(bankMap.get(item));
            for (String itemKey : keys) {

                if (itemKey.equals(item)) {
                    bankEdit.setText(bankMap.get(itemKey));
                }
            }


            if (popup != null && popup.isShowing()) {
                popup.dismiss();
                clearView.setVisibility(View.VISIBLE);
            }
        }

    }
}
