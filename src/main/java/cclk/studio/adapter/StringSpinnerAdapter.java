/*
 * Shows a fixed array of strings in a spinner or list. Each row is inflated from item_spinner once
 * and then reused, with its txtName text view cached in a ViewHolder kept as the row's tag.
 */
package cclk.studio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cclk.studio.tuviphongthuy.R;

public class StringSpinnerAdapter extends BaseAdapter {

    private String items[];
    private LayoutInflater inflater;
    private Context context;

    public StringSpinnerAdapter(Context context, String items[]) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // No recycled row is available, so one is inflated with attachToRoot false, because the
        // adapter view attaches it itself.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_spinner, parent,
                    false);
            holder = new ViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.txtName);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // position indexes items directly, so it lies in 0 to items.length - 1, the range getCount
        // reports.
        String item = items[position];
        holder.label.setText(item);

        return convertView;
    }

    class ViewHolder {
        TextView label;
    }

}
