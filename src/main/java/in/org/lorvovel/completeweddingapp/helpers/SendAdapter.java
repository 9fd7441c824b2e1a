/*
 * Shows each AppListData as a row with its txtName text and icon drawable, reusing recycled rows
 * through a ViewHolder kept in the row's tag. The row layout is fixed to send_adapter_layout; the
 * resource passed to the constructor goes only to the superclass and resourceId.
 */
package in.org.lorvovel.completeweddingapp.helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import in.org.lorvovel.completeweddingapp.R;

import java.util.ArrayList;

public class SendAdapter extends ArrayAdapter<AppListData> {

    Context mContext;

    int resourceId;

    /**
     * The same list handed to the superclass; getView reads each row from it by position.
     */
    ArrayList<AppListData> formListData;

    public SendAdapter(Context context, int resource, int textViewResourceId,
            ArrayList<AppListData> objects) {
        super(context, resource, textViewResourceId, objects);

        mContext = context;
        resourceId = resource;
        formListData = objects;
    }

    class ViewHolder {
        TextView txtFormName;
        ImageView icon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = ((LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            convertView = inflater.inflate(R.layout.send_adapter_layout, null);

            viewHolder = new ViewHolder();
            viewHolder.txtFormName = (TextView) convertView
                    .findViewById(R.id.textView1);
            viewHolder.icon = (ImageView) convertView
                    .findViewById(R.id.imageView1);

            // Stored so a recycled convertView finds its text and icon views without new lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Text and drawable are set on every call, so a recycled row never keeps the previous
        // item's content.
        viewHolder.txtFormName.setText(formListData.get(position).txtName);
        viewHolder.icon.setImageDrawable(formListData.get(position).icon);

        return convertView;
    }
}
