package com.welrirel.view;

import android.content.Context;

import com.welrirel.R;
import com.welrirel.adapter.CommonAdapter;
import com.welrirel.adapter.ViewHolder;
import com.welrirel.bean.CertIntroduceListBean;

import java.util.List;

class PriceAdapter extends CommonAdapter<CertIntroduceListBean> {
    final PriceDialog dialog;

    PriceAdapter(PriceDialog pricedialog, Context context, List list, int i) {
        super(context, list, i);
        dialog = pricedialog;
    }

    @Override
    public void convert(ViewHolder viewholder, CertIntroduceListBean introduceListBean, int position) {
        // Each row shows the title and the price string with a ¥ prefix.
        viewholder.setText2(R.id.level_txt, introduceListBean.getTitle());
        viewholder.setText2(R.id.price_txt, "¥" + introduceListBean.getPriceStr());
    }

}
