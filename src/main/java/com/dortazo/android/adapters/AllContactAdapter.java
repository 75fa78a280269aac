/*
 * Backs a RecyclerView of imported contacts. Each row shows the name, its initials and either the
 * email or the first phone, depending on loadEmails. Each row also has a checkbox that writes its
 * state into the ContactsImport item and then reports the displayed list to the AllConctactView. A
 * case-insensitive name search swaps the displayed list for matches taken from the full list. The
 * fast-scroll index maps '#' and A to Z onto positions in whatever list is displayed.
 */
package com.dortazo.android.adapters;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortazo.android.R;
import com.dortazo.android.apis.apiObjects.upload_contacts.ContactsImport;
import com.dortazo.android.custom_widgets.CustomTextView;
import com.dortazo.android.presenters.all_contact.AllConctactView;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.utils.StringMatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows contacts with a selection checkbox, filters them by name and maps fast-scroll letters to
 * positions. allContactList is what is displayed and what section lookup runs over.
 * searchableUserContactList is the full list that filtering runs over. Both start as the caller's list.
 */
public class AllContactAdapter extends RecyclerView.Adapter<AllContactAdapter.ViewHolder> implements Filterable, SectionIndexer {
    /**
     * These fields repeat the row's ids on the adapter itself and are filled only if something
     * binds the adapter; onBindViewHolder always uses the holder's fields instead.
     */
    @Bind(R.id.imgUser)
    SimpleDraweeView imgUser;
    @Bind(R.id.layout_main)
    LinearLayout layoutMain;
    @Bind(R.id.layout_vapor_user_identity)
    RelativeLayout layoutVaporUserIdentity;
    @Bind(R.id.tv_name)
    CustomTextView tvName;
    @Bind(R.id.tv_phn_email)
    CustomTextView tvPhnEmail;
    @Bind(R.id.txt_vapor_user_initials)
    CustomTextView txtVaporUserInitials;
    /**
     * Index 0 is '#', for names starting with a digit, and indices 1 to 26 are A to Z. getSections
     * and getPositionForSection both index into this string, so their section numbers agree.
     */
    private String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    List<ContactsImport> allContactList;
    List<ContactsImport> searchableUserContactList;
    private Context context;
    private boolean loadEmails;
    private AllConctactView view;
    /**
     * Android's Filter runs performFiltering on a worker thread and publishResults on the main
     * thread, so only publishResults touches the displayed list.
     */
    Filter myFilter = new Filter() {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            ArrayList<ContactsImport> tempUserContactList = new ArrayList<ContactsImport>();

            //constraint is the search text
            if (constraint != null && searchableUserContactList != null) {
                // Matching is a case-insensitive substring test on the name, so "an" matches
                // "Joanna" and "ANDY"; items with a null name never match. An empty constraint
                // matches every non-null name. Each search starts from the full list, so it does
                // not narrow the previous result.
                int length = searchableUserContactList.size();
                int i = 0;
                while (i < length) {
                    ContactsImport item = searchableUserContactList.get(i);
                    if (item.getName() != null && item.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        //adding matching result
                        tempUserContactList.add(item);
                    }
                    i++;
                }

                // values and count are set only when both the constraint and the full list are
                // non-null.
                filterResults.values = tempUserContactList;
                filterResults.count = tempUserContactList.size();
            }
            return filterResults;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void publishResults(CharSequence contraint, FilterResults results) {
            // From here on, positions, item count and section lookup all refer to the matches. The
            // matches are the same objects as in the full list, so selections made while filtered
            // persist after the search is cleared.
            allContactList = (ArrayList<ContactsImport>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetChanged();
            }

        }
    };

    /**
     * loadEmails chooses the second line of each row: true shows the email, false shows the first
     * phone.
     */
    public AllContactAdapter(Context context, List<ContactsImport> userContactList, boolean loadEmails, AllConctactView view) {
        this.context = context;
        this.allContactList = userContactList;
        this.searchableUserContactList = userContactList;
        this.loadEmails = loadEmails;
        this.view = view;
    }


    /**
     * Inflating against the parent with attachToRoot false gives the row its layout params and
     * leaves attaching it to RecyclerView.
     */
    @Override
    public AllContactAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
//View binding by Butterknife is done using ViewHolder
        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.list_contact_item, viewGroup, false);
        AllContactAdapter.ViewHolder viewHolder = new AllContactAdapter.ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(AllContactAdapter.ViewHolder holder, int position) {
        if (position < allContactList.size()) {

            // The old listener is removed before setChecked below; otherwise restoring a recycled
            // row's state would fire the listener left from its previous item and change that
            // item's selection.
            holder.checkBox.setOnCheckedChangeListener(null);
            // Both listeners read the position from these tags at event time, so one pair of tags
            // serves any item the holder shows.
            holder.checkBox.setTag(position);
            holder.layoutMain.setTag(position);
            ContactsImport contactsImport = allContactList.get(position);
            if (contactsImport != null) {
                holder.checkBox.setChecked(contactsImport.isSelected());
                String name = contactsImport.getName();
                if (!TextUtils.isEmpty(name)) {
                    holder.tvName.setText(name);
                    // Empty names get empty text in both views, so a recycled row does not keep an
                    // earlier contact's name.
                    holder.txtVaporUserInitials.setText(AppUtils.getInitials(name));
                } else {
                    holder.tvName.setText("");
                    holder.txtVaporUserInitials.setText("");
                }
                if (loadEmails) {
                    if (!TextUtils.isEmpty(contactsImport.getEmail()))
                        holder.tvPhnEmail.setText(contactsImport.getEmail());
                    else
                        holder.tvPhnEmail.setText("");
                } else {
                    // The second line shows the string form of the first entry in the phone list.
                    String phone = contactsImport.getPhones().get(0).toString();
                    if (!TextUtils.isEmpty(phone))
                        holder.tvPhnEmail.setText(phone);
                    else
                        holder.tvPhnEmail.setText("");
                }
                // Each change stores the flag on the item at the tagged position, then passes the
                // whole displayed list, not just the selected items, to the view.
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        int pos = ((int) buttonView.getTag());
                        allContactList.get(pos).setSelected(isChecked);
                        view.getSelectedList(allContactList);

                    }
                });
                // Tapping the row flips the checkbox, which fires the checkbox listener above, so
                // the item update and the view callback happen in one place.
                holder.layoutMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = ((int) v.getTag());

                        ContactsImport contactsImport1 = allContactList.get(pos);
                        holder.checkBox.setChecked(!contactsImport1.isSelected());
                    }
                });
            }
        }

    }


    @Override
    public int getItemCount() {
        return allContactList.size();
    }

    @Override
    public Filter getFilter() {
        return myFilter;
    }

    /**
     * Walks from the requested section down toward 0 and returns the first displayed item whose
     * first character matches that section, so a letter with no contacts falls back to an earlier
     * letter. For example, if no name matches 'C' (3), it tries 'B' (2), then 'A' (1), then '#'
     * (0), where any leading digit 0 to 9 counts. It returns 0 if nothing matches. Work can reach
     * sections × items × 10 comparisons.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = section; i >= 0; i--) {
            for (int j = 0; j < getItemCount(); j++) {
                ContactsImport contactsImport = allContactList.get(j);
                // Section 0 ("#") covers names starting with a digit
                if (i == 0) {
                    for (int k = 0; k <= 9; k++) {
                        if (!TextUtils.isEmpty(contactsImport.getName()) && StringMatcher.match(String.valueOf(contactsImport.getName().charAt(0)), String.valueOf(k)))
                            return j;
                    }
                } else {
                    if (!TextUtils.isEmpty(contactsImport.getName()) && StringMatcher.match(String.valueOf(contactsImport.getName().charAt(0)), String.valueOf(mSections.charAt(i))))
                        return j;
                }
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return position;
    }

    @Override
    public Object[] getSections() {
        // Returns 27 one-character strings in mSections order, '#' then A to Z, so their indices
        // match those used by getPositionForSection.
        String[] sections = new String[mSections.length()];
        for (int i = 0; i < mSections.length(); i++)
            sections[i] = String.valueOf(mSections.charAt(i));
        return sections;
    }


    static               class ViewHolder                    extends RecyclerView.ViewHolder {

        @Bind(R.id.imgUser)
        SimpleDraweeView         imgUser;
        @Bind(R.id.txt_vapor_user_initials)
        CustomTextView           txtVaporUserInitials;
        @Bind(R.id.layout_vapor_user_identity)
        RelativeLayout           layoutVaporUserIdentity;
        @Bind(R.id.tv_name)
        CustomTextView           tvName;
        @Bind(R.id.tv_phn_email)
        CustomTextView           tvPhnEmail;
        @Bind(R.id.layout_main)
        LinearLayout             layoutMain;
        @Bind(R.id.checkbox)
        AppCompatCheckBox        checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }
}
