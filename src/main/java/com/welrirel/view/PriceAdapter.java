/*
 * Fills each row of the price list with an item's title and its price text, prefixed by the ¥
 * sign.
 */
package com.welrirel.view;

import android.content.Context;

import com.welrirel.R;
import com.welrirel.adapter.CommonAdapter;
import com.welrirel.adapter.ViewHolder;
import com.welrirel.bean.CertIntroduceListBean;

import java.util.List;

class PriceAdapter extends CommonAdapter<CertIntroduceListBean> {
    final PriceDialog dialog;

    PriceAdapter(PriceDialog dialog, Context context, List<CertIntroduceListBean> items, int layoutResId) {
        super(context, items, layoutResId);
        this.dialog = dialog;
    }

    @Override
    public void convert(ViewHolder holder, CertIntroduceListBean introduceListBean, int position) {
        holder.setText(R.id.level_txt, introduceListBean.getTitle());
        // A price string of 99.00 shows in the row as ¥99.00.
        holder.setText(R.id.price_txt, "¥" + introduceListBean.getPriceStr());
    }

}
