/*
 * Shows a list of price options at the bottom-start of the screen and reports which one was
 * picked. The caller sets the items and optionally a listener, then calls showPrices, which builds
 * the list and the window. A row click stores the row index in selectedIndex and dismisses. Every
 * dismiss passes selectedIndex to the listener.
 */
package com.welrirel.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.welrirel.R;
import com.welrirel.adapter.CommonAdapter;
import com.welrirel.bean.CertIntroduceListBean;
import com.welrirel.callback.PositionCallback;

import java.util.List;

/**
 * Description : 价格选择窗口
 */

public class PriceDialog extends Dialog{
    private Context context;
    private int width;
    private int yOffset;

    private ListView priceList;

    private CommonAdapter<CertIntroduceListBean> adapter;

    private List<CertIntroduceListBean> items = null;

    public void setItems(List<CertIntroduceListBean> items) {
        this.items = items;
    }

    /**
     * width and yOffset are only applied in showPrices, where they size and place the window.
     */
    public PriceDialog(Context context, int width,int yOffset) {
        super(context, R.style.PriceDialogStyle);
        this.context = context;
        this.width = width;
        this.yOffset = yOffset;
        setup();
    }

    private void setup() {

    }

    /**
     * 有价格数据时显示选择窗口
     */
    public void showPrices() {
        // With no items, nothing is built or shown.
        if(items == null||items.size()==0){
            return;
        }
        setContentView(R.layout.view_show_price);
        priceList = findViewById(R.id.price_choose);
        // A new adapter is made on each call, so items replaced through setItems appear on the
        // next showPrices.
        adapter = new PriceAdapter(this,context, items, R.layout.item_price_choose);
        priceList.setAdapter(adapter);
        priceList.setOnItemClickListener(new PriceItemClickListener(this));

        Window window = getWindow();
        // BOTTOM gravity makes params.y an offset from the bottom edge, so the window is lifted by
        // yOffset pixels.
        window.setGravity(Gravity.START | Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogAnimation);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width=width;
        params.y = yOffset;
        window.setAttributes(params);
        show();
    }

    /**
     * 选择好的价格索引需要返回的回调
     */
    private PositionCallback selectListener = null;

    public void setSelectListener(PositionCallback selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Stays -10 until a row is clicked, so a dismiss with no choice reports -10; after a pick it
     * keeps that index.
     */
    int selectedIndex = -10;
    @Override
    public void dismiss() {
        // The listener is called after the window closes, on every dismiss, whether or not a row
        // was clicked.
        super.dismiss();
            if(selectListener!=null){
                selectListener.onPositionSelected(selectedIndex);
            }
    }
}
