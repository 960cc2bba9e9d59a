/*
 * Shows the user's bound bank cards in a list and offers an entry to add a card plus two buttons
 * that open card screens with the listed cards. Each time the screen resumes, modelList is emptied
 * and a BankcardQueryTask is started. refreshCardList copies the cards from manageBankCard into
 * modelList, notifies the adapter, and shows or hides the add entry by comparing the bound count
 * with the limit. The two buttons read modelList, so they do nothing while it is empty. Back, from
 * the top bar or the hardware key, opens MyAccountNewActivity and finishes this screen.
 */
package com.zentalin.android.directbank;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zentalin.android.directbank.adapter.ManageCardListAdapter;
import com.zentalin.android.directbank.common.ActivityCollector;
import com.zentalin.android.directbank.common.MyApplication;
import com.zentalin.android.directbank.model.ManageBankCard;
import com.zentalin.android.directbank.model.ManageCardData;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：银行卡管理界面
 * 功能：用于显示银行卡列表
 **/
public class ManageBankcardActivity extends BaseActivity implements View.OnClickListener {

    // 初始化控件
    private ImageButton backButton;             // 返回按钮
    private TextView centerText, quitText;      // 中间文字、退出文字
    private ListView listView;                  // 列表

    TextView text01;                            // 界面文字
    private TextView text02;                    // 界面文字
    TextView text04;                            // 界面文字
    TextView text05;                            // 界面文字
    private ImageView imageView;                // 图片
    private TextView bankText;                  // 文字

    private Button button01;                    // 按钮
    private Button button02;                    // 按钮

    private View addBankcardView;               // 添加银行卡

    MyApplication mApplication;                 // 应用对象
    /**
     * Read by refreshCardList for the card list and counts, and by button 2 for the card count it
     * passes on.
     */
    ManageBankCard manageBankCard;              // 银行卡查询结果
    private ManageCardListAdapter mAdapter1;    // 适配器
    /**
     * Backs the adapter, which is given this same list in onCreate, so the list is only cleared
     * and refilled in place and never reassigned.
     */
    private List<ManageCardData> modelList = new ArrayList<ManageCardData>();
    private List<View> listTotal = new ArrayList<View>();

    @Override
    public void onClick(View v) {
        Intent i = null;
        switch (v.getId()) {
            // Back opens the account screen explicitly and finishes this one, matching the
            // hardware back key handled in onKeyDown.
            case R.id.top_bar_back_button:
                // 返回
                i = new Intent(this, MyAccountNewActivity.class);
                startActivity(i);
                this.finish();
                break;

            // Unlike the two buttons, this finishes the screen, so it is not left on the back
            // stack under the add screen.
            case R.id.add_bankcard_view:
                // 添加银行卡
                i = new Intent(this, Activity_add_bankcard.class);
                startActivity(i);
                this.finish();
                break;

            case R.id.button_01:
                onClickButton(1);
                break;

            case R.id.button_02:
                onClickButton(2);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.getInstance().addActivity(this);
        setContentView(R.layout.activity_manage_bankcard);

        mApplication = (MyApplication) getApplication();

        // 控件对应布局文件
        centerText = (TextView) findViewById(R.id.top_bar_center_text);
        backButton = (ImageButton) findViewById(R.id.top_bar_back_button);
        backButton.setOnClickListener(this);
        quitText = (TextView) findViewById(R.id.top_bar_quit);
        text01 = (TextView) findViewById(R.id.text_01);
        text02 = (TextView) findViewById(R.id.text_02);
        text04 = (TextView) findViewById(R.id.text_04);
        text05 = (TextView) findViewById(R.id.text_05);
        listView = (ListView) findViewById(R.id.listView_01);
        imageView = (ImageView) findViewById(R.id.iamge_01);
        bankText = (TextView) findViewById(R.id.text_bank);
        addBankcardView = findViewById(R.id.add_bankcard_view);
        addBankcardView.setOnClickListener(this);
        button01 = (Button) findViewById(R.id.button_01);
        button01.setOnClickListener(this);
        button02 = (Button) findViewById(R.id.button_02);
        button02.setOnClickListener(this);

        centerText.setText("银行卡管理");
        quitText.setVisibility(View.GONE);

        listView = (ListView) findViewById(R.id.listView_01);
        mAdapter1 = new ManageCardListAdapter(this, modelList);
        listView.setAdapter(mAdapter1);
        // The rows take no clicks or focus; card actions go through the two buttons and the add
        // entry instead.
        listView.setClickable(false);
        listView.setFocusable(false);
        listView.setFocusableInTouchMode(false);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回按钮事件
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent(this, MyAccountNewActivity.class);
            startActivity(i);

            finish();
            // Returning true consumes the key, so the default back handling does not run after the
            // explicit navigation.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 每次进入界面都重新执行一次，并刷新
        modelList.clear();
        new BankcardQueryTask(this).execute(0);
    }

    /*
     * 用查询结果刷新银行卡列表
     */
    final void refreshCardList() {
        // A null result or an empty card list leaves modelList as it was, which after onResume is
        // empty; the adapter is notified in every case.
        if (manageBankCard != null) {
            List<ManageCardData> tempList = manageBankCard.getBankCardInfoList();
            if (!tempList.isEmpty()) {
                modelList.clear();
                modelList.addAll(tempList);
            }
        }
        mAdapter1.notifyDataSetChanged();
        // 已绑定数量达到上限时隐藏添加入口
        if (Integer.valueOf(manageBankCard.getBoundBankcardnum()) >= Integer.valueOf(manageBankCard.getTotalNum())) {
            addBankcardView.setVisibility(View.GONE);
        } else {
            addBankcardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 按钮点击函数
     */
    private void onClickButton(int buttonId) {
        // Button 1 opens Activity_change_bankcard and button 2 opens Activity_get_bankcard, each
        // with the currently listed cards; any other id starts nothing.
        Intent i;
        // Until a query has listed a card there is none to change or unbind.
        if (modelList.isEmpty()) return;
        switch (buttonId) {
            case 1:
                i = new Intent(this, Activity_change_bankcard.class);
                String[] bankCardnumArray = new String[modelList.size()];
                String[] logoArray = new String[modelList.size()];
                String[] cardIssuernameArray = new String[modelList.size()];
                // Builds three parallel arrays in list order, so index a in each describes the
                // same card; they are passed under the keys bankCardnum, logo and cardIssuername.
                for (int a = 0; a < modelList.size(); a++) {
                    bankCardnumArray[a] = modelList.get(a).getBankCardnum();
                    logoArray[a] = modelList.get(a).getLogo();
                    cardIssuernameArray[a] = modelList.get(a).getCardIssuerName();
                }
                i.putExtra("bankCardnum", bankCardnumArray);
                i.putExtra("logo", logoArray);
                i.putExtra("cardIssuername", cardIssuernameArray);
                startActivity(i);
                break;

            case 2:
                i = new Intent(this, Activity_get_bankcard.class);
                String[] bankCardnumArray2 = new String[modelList.size()];
                String[] logoArray2 = new String[modelList.size()];
                String[] cardIssuernameArray2 = new String[modelList.size()];
                // Same parallel arrays and keys as for button 1, built again for this intent.
                for (int a = 0; a < modelList.size(); a++) {
                    bankCardnumArray2[a] = modelList.get(a).getBankCardnum();
                    logoArray2[a] = modelList.get(a).getLogo();
                    cardIssuernameArray2[a] = modelList.get(a).getCardIssuerName();
                }
                i.putExtra("bankCardnum", bankCardnumArray2);
                i.putExtra("logo", logoArray2);
                i.putExtra("cardIssuername", cardIssuernameArray2);
                // This count comes from the last query result rather than modelList; a listed
                // card means that result is set.
                i.putExtra("number", manageBankCard.getBankCardInfoList().size());
                startActivity(i);
                break;
        }
    }
}
