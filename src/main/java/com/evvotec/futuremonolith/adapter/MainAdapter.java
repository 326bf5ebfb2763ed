/*
 * Binds a page of events to rows in four layouts. The view type of each row is the item's style
 * value, onCreateDefViewHolder builds the holder from the layout for that type, and convert fills
 * the texts every layout shares before the parts only that layout has. Beyond the data list held
 * by BaseQuickAdapter, the only state is the three extra layout ids.
 */
package com.evvotec.futuremonolith.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvotec.futuremonolith.R;
import com.evvotec.futuremonolith.model.EventModel;
import com.evvotec.futuremonolith.utils.DataUtils;
import com.evvotec.futuremonolith.utils.ImageLoadHelper;

import java.util.List;

/**
 * The event list of the home screen. Like CollectFragment.CollectAdapter it chooses one of four
 * layouts from each item's style (any style other than 1, 2 or 3 uses the first layout); the
 * collected mark of styles 1 to 3 shows only for collected events.
 */
public class MainAdapter extends BaseQuickAdapter<EventModel.EventInfo, BaseViewHolder> {
    /**
     * Layouts for styles 1, 2 and 3. The layout for every other style goes to the base class as
     * its default layout.
     */
    protected int layoutResId1, layoutResId2, layoutResId3;

    /**
     * The arguments are in style order 0, 1, 2, 3. Swapping them makes convert look for view ids
     * in a layout that may not have them.
     */
    public MainAdapter(int layoutResId0, int layoutResId1, int layoutResId2, int layoutResId3, List<EventModel.EventInfo> data) {
        super(layoutResId0, data);
        this.layoutResId1 = layoutResId1;
        this.layoutResId2 = layoutResId2;
        this.layoutResId3 = layoutResId3;
    }

    @Override
    protected int getDefItemViewType(int position) {
        // The style becomes the view type unchanged, so a style of 7 reaches onCreateDefViewHolder
        // as 7 and falls through to the default layout.
        return mData.get(position).getStyle();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // The final base-class call inflates the layout that the constructor gave to super, which
        // is layoutResId0.
        return viewType == 1 ? new BaseViewHolder(getItemView(layoutResId1, parent)) :
                viewType == 2 ? new BaseViewHolder(getItemView(layoutResId2, parent)) :
                        viewType == 3 ? new BaseViewHolder(getItemView(layoutResId3, parent)) :
                                super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, EventModel.EventInfo item) {
        // These four views are set for every style, so every layout must contain tvAuthor,
        // tvTitle, tvTime and tvType. The type gets a leading hash, so "war" is shown as "#war".
        helper.setText(R.id.tvAuthor, item.getAuthor())
                .setText(R.id.tvTitle, item.getTitle())
                .setText(R.id.tvTime, DataUtils.getHappenDate(item.getHappenDate()))
                .setText(R.id.tvType, "#" + item.getType());
        // Must match onCreateDefViewHolder: the style 0 layout has no collected mark.
        switch (helper.getItemViewType()) {
            case 1:
                // Style 1 puts a full cover in ivCoverBg, with the second placeholder for both
                // loading and error.
                helper.setVisible(R.id.iv_collect, item.isCollected());
                ImageLoadHelper.getInstance().loadImage(mContext, helper.getView(R.id.ivCoverBg),
                        item.getImg(), R.mipmap.ic_holder_2, R.mipmap.ic_holder_2);
                break;
            case 2:
                // Style 2 adds the digest text and puts the image in ivLeftCover.
                helper.setText(R.id.tvDes, item.getDigest())
                        .setVisible(R.id.iv_collect, item.isCollected());
                ImageLoadHelper.getInstance().loadImage(mContext, helper.getView(R.id.ivLeftCover),
                        item.getImg(), R.mipmap.ic_holder_2, R.mipmap.ic_holder_2);
                break;
            case 3:
                // Style 3 loads no image at all.
                helper.setVisible(R.id.iv_collect, item.isCollected());
                break;
            default:
                // Style 0 and unknown styles use the first placeholder and never touch iv_collect.
                ImageLoadHelper.getInstance().loadImage(mContext, helper.getView(R.id.ivCoverBg),
                        item.getImg(), R.mipmap.ic_holder_1, R.mipmap.ic_holder_1);
                break;
        }
    }
}
