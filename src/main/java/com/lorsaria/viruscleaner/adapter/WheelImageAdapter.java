/*
 * Supplies item views for a cursor wheel layout from a list of image-and-label entries. Each view
 * shows the entry's image resource and description. A tap on either the image or the label reports
 * that item's position to the listener given at construction. getItem and getImage index straight
 * into the list.
 */
package com.lorsaria.viruscleaner.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.datalayers.model.ImageData;

import github.hellocsl.cursorwheel.CursorWheelLayout;

import java.util.List;

public class WheelImageAdapter extends CursorWheelLayout.CycleWheelAdapter {

    private Context context;
    private List<ImageData> images;
    private LayoutInflater inflater;
    /**
     * Must be non-null, because both click handlers call it without a check.
     */
    ItemSelectListener listener;
    int selectedPosition = 0;

    public interface ItemSelectListener {
        void onItemSelected(int position);
    }

    public WheelImageAdapter( Context context, List<ImageData> images, ItemSelectListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.images = images;
        this.listener = listener;
    }

    public ImageData getImage(int position) {
        return images.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero items, so the wheel asks for no views.
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return getImage(position);
    }

    @Override
    public View getView(View view, final int position) {
        final ImageData imageData = getImage(position);
        View itemView = inflater.inflate(R.layout.item_wheel_image_item, null, false);
        ImageView iconView = (ImageView) itemView.findViewById(R.id.ivIcon);
        LinearLayout llMain = (LinearLayout) itemView.findViewById(R.id.llMain);
        TextView tvName = (TextView) itemView.findViewById(R.id.tvName);
        tvName.setText(imageData.mDesc);
        Drawable mDrawable = context.getResources().getDrawable(imageData.mImageRes);
        mDrawable.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.MULTIPLY));

        iconView.setImageResource(imageData.mImageRes);

        // position is captured as final per view, so each handler reports the position this view
        // was built for. For example, the third view always reports 2.
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemSelected(position);

            }
        });
        tvName.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  listener.onItemSelected(position);
              }
          });
        return itemView;
    }
}
