/*
 * Shows a prize wheel, fills it with prizes fetched from the server, and on a tap rolls toward the
 * prize the server marked as winning. It then reports the win and adds that prize's value to the
 * stored gold-bean balance. initViews loads prizes and winningIndex asynchronously, and
 * onViewClick reads both, so the start button does nothing until a prize with remark "1" has
 * arrived. spinning blocks repeat draws and is reset only when the win report fails.
 */
package com.bridenix.mangovote.vote.activity;

import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import com.lzy.okgo.model.Response;
import com.bridenix.library.util.ToastUtil2;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.ZSLBaseActivity;
import com.bridenix.mangovote.common.util.ZSLOperationCode;
import com.bridenix.mangovote.common.widget.LuckSpan;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.Data;
import com.bridenix.mangovote.networkservice.model.JiangPinResponse;
import com.bridenix.mangovote.networkservice.model.JingPin;
import com.bridenix.mangovote.networkservice.model.LoginResponse;
import com.bridenix.mangovote.networkservice.model.RegisterResponse;

import java.util.HashMap;
import java.util.List;

public class ZSLVoteGameActivity extends ZSLBaseActivity {


    private LuckSpan luckSpan;
    private ImageView startButton;

    /**
     * -1 means no winning prize is known yet; the prize callback sets it to the last entry whose
     * remark equals "1".
     */
    private int winningIndex = -1;
    /**
     * Becomes true on the first accepted tap; only the failure callback clears it, so after a
     * successful report any further tap shows the already-drawn message.
     */
    private boolean spinning;

    @Override
    protected void initViews() {
        setTitleBarWithIcon(2,"游戏抽奖",R.mipmap.back_image);
        setContentView(R.layout.activity_game);
        luckSpan = (LuckSpan)findViewById(R.id.ls_lucky);
        startButton = (ImageView)findViewById(R.id.iv_start);
        HashMap<String, String> params = new HashMap<>();
        params.put("prize", "ad%ciu8,-k274.&%?*");
        // The request is asynchronous, so until it succeeds prizes stays null and winningIndex
        // stays -1.
        requestManager.postOrder("prize", params, JiangPinResponse.class, new ApiClient.ResponseCallback<JiangPinResponse>() {
            @Override
            public void onSuccess(Response<JiangPinResponse> response, JiangPinResponse jiangPinResponse) {
                if (jiangPinResponse.getStatus()==1) {
                    prizes = jiangPinResponse.getData();
                    if (prizes.size() > 0) {
                        // init lucky pan
                        String[] prize = new String[prizes.size()];
                        int[] colors = new int[prizes.size()];
                        for (int i = 0; i < prizes.size(); i++) {
                            // Each label is the name, a newline, the value and the gold-bean
                            // suffix; for example, name "A" with value "10" gives "A\n10金豆".
                            prize[i] = prizes.get(i)
                                    .getDicName()
                                    + "\n"
                                    + prizes.get(i)
                                    .getDicValue()
                                    + "金豆";
                            // Colors alternate by index: even slices get the first color and odd
                            // slices the second.
                            if (i % 2 == 0) {
                                colors[i] = 0xffe38c04;
                            } else {
                                colors[i] = 0xfffec846;
                            }
                            // getRemark() must not be null here, or equals throws.
                            if(prizes.get(i).getRemark().equals("1")){
                                winningIndex = i;
                            }
                        }
                        // Both arrays follow the order of prizes, so wheel index i matches
                        // prizes.get(i), which the click handler uses.
                        luckSpan.setData(prize, colors);
                    }
                }
            }

            @Override
            public void onFailure(Response<JiangPinResponse> response, ZSLOperationCode opeCode) {

            }
        });
    }

    private List<JingPin> prizes;

    @Override
    protected void loadData() {

    }

    @Override
    protected void initListeners() {
        startButton.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()){
            case R.id.iv_start:
                // Taps are ignored silently if the prize list has not arrived or no prize is
                // marked as winning.
                if (winningIndex != -1) {
                    if (!spinning) {
                        spinning = true;
                        luckSpan.rollToIndex(winningIndex);

                        // let the wheel roll for several seconds first
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The background thread waits 4 seconds before startSpin; the win
                                // request below is sent at once without waiting for it.
                                SystemClock.sleep(4000);
                                luckSpan.startSpin();
                            }
                        }).start();
                        HashMap<String, String> params = new HashMap<>();
                        // The winning prize's value is sent along with the member id, and the same
                        // string is later parsed as an int.
                        params.put("prize",prizes.get(winningIndex).getDicValue());
                        params.put("mId", sessionManager.getMemberId(this));
                        requestManager.postOrder("winning", params, RegisterResponse.class, new ApiClient.ResponseCallback<RegisterResponse>() {
                            @Override
                            public void onSuccess(Response<RegisterResponse> response, RegisterResponse registerResponse) {
                                if (registerResponse.getStatus() == 1) {
                                    String dicValue = prizes.get(winningIndex).getDicValue();
                                    LoginResponse  loginResponse = sessionManager.getLoginResponse(getApplicationContext());
                                    Data data = loginResponse.getData();
                                    int goldBean = data.getGoldBean();
                                    // parseInt throws NumberFormatException if dicValue is not a
                                    // plain integer; for example, a balance of 100 and a value of
                                    // "20" store 120.
                                    data.setGoldBean(Integer.parseInt(dicValue) + goldBean);
                                    loginResponse.setData(data);
                                    sessionManager.saveLoginResponse(loginResponse,getApplicationContext());
                                    // The Handler is bound to the thread running this callback,
                                    // and its 5-second delay places the message after the 4-second
                                    // pause before startSpin.
                                    new Handler().postDelayed(new Runnable(){
                                        @Override
                                        public void run() {
                                            ToastUtil2.show(getApplicationContext(),"恭喜您获得奖励");
                                        }
                                    }, 5000);
                                }
                            }

                            @Override
                            public void onFailure(Response<RegisterResponse> response, ZSLOperationCode opeCode) {
                                // Clearing spinning lets the user tap again and retry the whole
                                // draw.
                                spinning = false;
                                ToastUtil2.show(getApplicationContext(),"抽奖失败，请重试");
                            }
                        });
                    } else {
                        ToastUtil2.show(getApplicationContext(),"您已抽过奖品啦");
                    }
                }
                break;
        }
    }

}
