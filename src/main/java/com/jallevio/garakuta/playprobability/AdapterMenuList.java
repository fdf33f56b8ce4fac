/*
 * Renders a list of DataMenu entries as three kinds of row: a setting row with title, value,
 * explanation and image, a header row with only a title, and a row holding a banner ad.
 * getItemViewType maps each entry's type to a view type number, onCreateViewHolder inflates the
 * matching layout and holder for that number, and onBindViewHolder fills setting and header rows
 * from the entry. Ad rows get no data; their ad is requested once, when the holder is built. Taps
 * on setting rows are passed to the listener as the adapter position.
 */
package com.jallevio.garakuta.playprobability;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

// メニュー用リストのアダプタ
public class AdapterMenuList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final String TAG = "AdapterMenuList";

    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClicked(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * The list is kept by reference, so the adapter must be notified after the list is changed or
     * replaced.
     */
    List<DataMenu> mDB;
    public void setDB(List<DataMenu> db) {
        mDB = db;
    }

    public AdapterMenuList(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mDB == null ? 0 : mDB.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View types are 0 for a setting row, 1 for a header and 2 for an ad; a null entry falls
        // back to a setting row.
        DataMenu item = (DataMenu)getItem(position);
        if(item == null) {
            return 0;
        }
        if(item.type == DataMenu.Type.header) {
            return 1;
        }
        if(item.type == DataMenu.Type.Ads) {
            return 2;
        }
        return 0;
    }

    public Object getItem(int position) {
        if(mDB == null) {
            return null;
        }
        return mDB.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // ViewHolderにデータをセットする
        DataMenu item = (DataMenu)getItem(position);

        // Ad entries match neither branch, so nothing is bound for them.
        if(item.type == DataMenu.Type.item) {
            ViewHolder vh = (ViewHolder)holder;
            // An empty title is hidden with INVISIBLE, which keeps its space, while an empty value
            // below uses GONE, which frees its space.
            if(item.title.equals("")) {
                vh.mTextTitle.setVisibility(View.INVISIBLE);
            }
            else {
                vh.mTextTitle.setVisibility(View.VISIBLE);
                vh.mTextTitle.setText(item.title);
            }

            if(item.value.equals("")) {
                vh.mTextValue.setVisibility(View.GONE);
            }
            else {
                vh.mTextValue.setVisibility(View.VISIBLE);
                vh.mTextValue.setText(item.value);
            }

            if(item.explain.equals("")) {
                vh.mTextExplain.setVisibility(View.INVISIBLE);
            }
            else {
                vh.mTextExplain.setVisibility(View.VISIBLE);
                vh.mTextExplain.setText(item.explain);
            }

            // -1 is the no-image marker that DataMenu uses by default.
            if(item.image_resource_id == -1) {
                vh.mImage.setVisibility(View.GONE);
            }
            else {
                vh.mImage.setVisibility(View.VISIBLE);
                vh.mImage.setImageResource(item.image_resource_id);
            }
        }
        else if(item.type == DataMenu.Type.header) {
            ViewHolderHeader vh = (ViewHolderHeader)holder;
            vh.mTextTitle.setVisibility(View.VISIBLE);
            vh.mTextTitle.setText(item.title);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view;
        RecyclerView.ViewHolder vh = null;

        // These cases must stay in step with the numbers returned by getItemViewType.
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.list_setting, parent, false);
                vh = new ViewHolder(view);
                break;
            case 1:
                view = inflater.inflate(R.layout.list_setting_header, parent, false);
                vh = new ViewHolderHeader(view);
                break;
            case 2:
                view = inflater.inflate(R.layout.list_ads, parent, false);
                vh = new ViewHolderADs(view);
                break;
        }
        return vh;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView mTextTitle, mTextValue, mTextExplain;
        ImageView mImage;

        private ViewHolder(View view) {
            super(view);
            mTextTitle = view.findViewById(R.id.text_title);
            mTextValue = view.findViewById(R.id.text_value);
            mTextExplain = view.findViewById(R.id.text_explain);
            mImage = view.findViewById(R.id.image);

            // Only setting rows register a click handler, so header and ad rows ignore taps.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClicked(getAdapterPosition());
                    }
                }
            });
        }
    }

    class ViewHolderHeader extends RecyclerView.ViewHolder {
        AppCompatTextView mTextTitle;

        private ViewHolderHeader(View view) {
            super(view);
            mTextTitle = view.findViewById(R.id.text_title);
        }
    }

    class ViewHolderADs extends RecyclerView.ViewHolder {
        AdView adView;

        private ViewHolderADs(View view) {
            super(view);
            adView = view.findViewById(R.id.adView);
            // The banner is requested as soon as the ad row is created; binding never asks it to
            // load again.
            if (adView != null) {
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        }
    }
}
