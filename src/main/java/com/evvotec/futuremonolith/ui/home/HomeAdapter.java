/*
 * Supplies fixed-width image pages to a RecyclerView. The constructor seeds two pages from the
 * paths stored under path1 and path2, and setFilePaths replaces the list and refreshes it. Each
 * bound page decodes its file, or falls back to a default drawable when the path is empty. A tap
 * captures the image's screen position, size and pixels into a SmoothModel and passes them, with
 * the position, to NewHomeActivity.zoomImage.
 */
package com.evvotec.futuremonolith.ui.home;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evvotec.futuremonolith.R;
import com.evvotec.futuremonolith.utils.Remember;
import com.socks.library.KLog;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.Holder> {
    /**
     * Gap after each page in pixels. The first page also gets the same gap on its left.
     */
    private int itemRightMargin;
    private NewHomeActivity activity;
    private int pageWidth;
    /**
     * One entry per page, so getItemCount equals its size. An empty string means the page has no
     * image file.
     */
    private ArrayList<String> filePaths;

    /**
     * Returns the list itself, so changes made through it need notifyDataSetChanged before they
     * show.
     */
    public ArrayList<String> getFilePaths() {
        return filePaths;
    }

    public void setFilePaths(ArrayList<String> filePaths) {
        this.filePaths = filePaths;
        notifyDataSetChanged();
    }

    public HomeAdapter(NewHomeActivity activity, int pageWidth, int itemRightMargin) {
        this.activity = activity;
        this.pageWidth = pageWidth;
        this.itemRightMargin = itemRightMargin;
        filePaths = new ArrayList<>();
        // With no stored value the default "" is used, so two pages still appear, each showing the
        // default image.
        filePaths.add(Remember.getString("path1",""));
        filePaths.add(Remember.getString("path2",""));

    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.recycler_item, parent, false);
        // Each page fills the parent height at pageWidth wide.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(pageWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.rightMargin = itemRightMargin;
        inflate.setLayoutParams(layoutParams);
        return new Holder(inflate);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        // Params are rebuilt on every bind because holders are recycled. With a margin of 16, the
        // first page sits 16 from the start edge. Every other position must get params without a
        // left margin, so a recycled first-page holder loses its extra gap.
        if (position == 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(pageWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.rightMargin = itemRightMargin;
            layoutParams.leftMargin = itemRightMargin;
            holder.pageItem.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(pageWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.rightMargin = itemRightMargin;
            holder.pageItem.setLayoutParams(layoutParams);
        }
        // BitmapFactory.decodeFile returns null when the file can't be decoded, which leaves the
        // image view blank.
        final String filePath = filePaths.get(position);
        if (!TextUtils.isEmpty(filePath)) {
            KLog.e("reload" + filePath);
            holder.imageView.setImageBitmap(BitmapFactory.decodeFile(filePath));
        } else {
            holder.imageView.setImageResource(R.drawable.book);
        }
        // The final path and position are captured, so the listener reports the page it was bound
        // for.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KLog.e(filePath);
                // getLocationOnScreen fills location with the x and then the y of the view's
                // top-left corner on screen.
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                v.invalidate();
                int width = v.getWidth();
                int height = v.getHeight();
                SmoothModel smoothModel = new SmoothModel();
                smoothModel.location = location;
                smoothModel.wh = new int[]{width, height};
                // The drawing cache holds a snapshot of what the view shows. It is turned into
                // bytes before the cache is disabled, because disabling releases that bitmap.
                v.setDrawingCacheEnabled(true); // 表示启用绘制
                Bitmap Bmp = v.getDrawingCache();
                smoothModel.bitmap = NewHomeActivity.Bitmap2Bytes(Bmp);
                v.setDrawingCacheEnabled(false); // 表示销毁绘制
                activity.zoomImage(position, smoothModel);
            }
        });
    }

    @Override
    public int getItemCount() {
        return filePaths.size();
    }

    /**
     * Holds the page container and image view found in recycler_item, so binding does not repeat
     * the lookups.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        LinearLayout pageItem;
        ImageView imageView;

        public Holder(View view) {
            super(view);
            pageItem = view.findViewById(R.id.page_item);
            imageView = view.findViewById(R.id.iv);
        }
    }
}
