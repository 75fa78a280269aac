/*
 * Shows the country entries read by CountryCodeParser in a list view with an alphabet index, each
 * row showing the entry's name and a flag drawable. The constructor loads the entries, drops the
 * last one, and looks up one drawable id per entry by reflection into listDarawable. getView and
 * getDrawableId read that list by the same position. getSections and getPositionForSection share
 * the mSections alphabet, whose first slot stands for names that start with a digit.
 */
package com.dortazo.android.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dortazo.android.R;
import com.dortazo.android.utils.StringMatcher;
import com.dortazo.android.utils.country_code_utils.CountryCodeParser;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CountryCodeAdapter extends BaseAdapter implements SectionIndexer {


    /**
     * Section index 0 is '#', used for names that begin with a digit; indices 1 to 26 are the
     * letters A to Z.
     */
    private String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private Context context;

    List<HashMap<String, String>> listCountryCode;
    CountryCodeParser countryCodeParser;
    /**
     * Runs parallel to listCountryCode: index i holds the drawable id for entry i, or 0 when no
     * drawable was found.
     */
    List<Integer> listDarawable = new ArrayList<>();


    public CountryCodeAdapter(Context context) {
        this.context = context;
        countryCodeParser = new CountryCodeParser(context);
        // The parser's list is kept without a copy and is shortened in place below, so it must
        // hold at least one entry or the removal throws.
        listCountryCode = countryCodeParser.getCountryCodePlistValues();

        //remove the last value
        listCountryCode.remove(listCountryCode.size() - 1);
        // Builds one drawable id per entry. The "image" value is lowercased and stripped of
        // non-word characters and underscores, then looked up as a field of R.drawable. For
        // example, "United_States.png" becomes "unitedstatespng". A failed lookup is logged and
        // adds 0, so ids always line up with entry positions.
        for (int i = 0; i < listCountryCode.size(); i++) {
            String imageName = listCountryCode.get(i).get("image").toLowerCase().replaceAll("[(^\\W\\s_)]", "");
            try {
                Field field = R.drawable.class.getField(imageName);
                int id = field.getInt(null);
                listDarawable.add(id);
            } catch (Exception e) {
                Log.e("Awe", "Failure to get drawable id.", e);
                listDarawable.add(0);
            }

        }
    }


    @Override
    public int getCount() {
        return listCountryCode.size();
    }

    @Override
    public Object getItem(int position) {
        return listCountryCode.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: a new row is inflated only when none is passed in, and its ViewHolder
        // is kept in the view tag so later calls skip the view lookups.
        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflator.inflate(R.layout.list_item_country_code, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null entry returns the recycled row unchanged, so it still shows whatever it last
        // displayed.
        if (listCountryCode.get(position) != null) {
            holder.countryIcon.setVisibility(View.VISIBLE);
            try {
                holder.countryName.setText(listCountryCode.get(position).get("name"));

                if (listDarawable.size() > 0) {
                    int drawableId = listDarawable.get(position);
                    // An id of 0 clears the icon instead of keeping the image from the row's
                    // previous use.
                    holder.countryIcon.setImageDrawable(drawableId != 0 ? context.getResources().getDrawable(drawableId) : null);
                }

            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return convertView;
    }

    @Override
    public int getPositionForSection(int section) {

        // Walks back from the requested section until some entry matches. For example, section 3
        // ('C') with no name matching 'C' falls back to 'B', then to 'A'. Section 0 tries each
        // digit 0 to 9 against each name's first character. Returns the first matching position,
        // or 0 when nothing matches or a lookup throws, such as on an empty name.
        for (int i = section; i >= 0; i--) {
            try {
                for (int j = 0; j < getCount(); j++) {
                    if (i == 0) {
                        // For numeric section
                        for (int k = 0; k <= 9; k++) {
                            if (StringMatcher.match(String.valueOf(listCountryCode.get(j).get("name").charAt(0)), String.valueOf(k)))
                                return j;
                        }
                    } else {
                        if (StringMatcher.match(String.valueOf(listCountryCode.get(j).get("name").charAt(0)), String.valueOf(mSections.charAt(i))))
                            return j;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        // Yields 27 one-character strings, indexed the same way getPositionForSection reads
        // mSections.
        String[] sections = new String[mSections.length()];
        for (int i = 0; i < mSections.length(); i++)
            sections[i] = String.valueOf(mSections.charAt(i));
        return sections;
    }

    static class ViewHolder {
        @Bind(R.id.contactIcon)
        ImageView countryIcon;

        @Bind(R.id.contactName)
        TextView countryName;
        @Bind(R.id.dummyView)
        View dummyView;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Returns 0 for an entry whose drawable lookup failed; a position outside the list throws.
     */
    public int getDrawableId(int position) {
        return ((listDarawable != null) ? listDarawable.get(position) : 0);
    }
}
