/*
 * Drives a RecyclerView that lists header rows and four kinds of pickable rows (UserContact,
 * RecentUsers, FadesGroup, FollowersObject), each with a checkbox and an avatar or initials. A
 * selection is kept in two places that must agree: the isChecked flag on the list object, and a
 * ContactData entry in checkedContacts. After most changes to the map, its values are pushed to
 * presenter.updateCheckedContacts. The followers row excludes every other choice. The Filter
 * narrows the shown list to matching UserContacts, and the SectionIndexer and fast-scroll methods
 * map rows to the sections "#" and A to Z.
 */
package com.dortazo.android.adapters;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.dortazo.android.R;
import com.dortazo.android.custom_widgets.CustomTextView;
import com.dortazo.android.database.FollowersObject;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.database.recentuser_groups.ContactData;
import com.dortazo.android.database.recentuser_groups.FadesGroup;
import com.dortazo.android.database.recentuser_groups.Headers;
import com.dortazo.android.database.recentuser_groups.RecentUsers;
import com.dortazo.android.presenters.fade_contacts_requests.FadesContactPresenter;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.utils.StringMatcher;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SendToAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable, SectionIndexer, FastScrollRecyclerView.SectionedAdapter {

    /**
     * getItemViewType returns HEADER for Headers objects and USERCONTACT for everything else, and
     * onCreateViewHolder picks the layout by these values.
     */
    int VIEWTYPE_HEADER = 0;
    int VIEWTYPE_USERCONTACT = 1;
    /**
     * Receives a new copy of the checked entries whenever checkedContacts is changed by a checkbox
     * or by restoring an unchecked row.
     */
    FadesContactPresenter presenter;
    private Context context;
    /**
     * The list that is on screen. Every position-based method indexes into this list, and so do
     * the listeners, using the position stored in a view tag.
     */
    List<Object> fadeContactsList;

    /**
     * The full list. The filter reads it, refreshEvents refills it, and the followers logic walks
     * it to reset flags, including rows that a filter is hiding.
     */
    List<Object> searchableUserContactList;
    /**
     * Keys are a UserContact's contactId, a RecentUsers phone number string, a FadesGroup's
     * getUsers() string, or the fixed "MY FOLLOWERS". Two rows with the same key share one entry.
     */
    private HashMap<String, ContactData> checkedContacts = new HashMap<>();
    private UserContact userContact;
    /**
     * Keeps the UserContact preselection to a single time, so a user who unchecks that contact is
     * not overruled on the next bind.
     */
    private boolean userContactPreselected = false;
    /**
     * Index 0 is "#" and indices 1 to 26 are A to Z. getSections, getPositionForSection and
     * getSectionForPosition all use these indices.
     */
    private String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * Both list fields start out as the same list object. refreshEvents refills the searchable
     * list and shows it in full. A filter then points fadeContactsList at a new list, or
     * back at the searchable one when the query is empty.
     */
    public SendToAdapter(Context context, List<Object> fadeObjectList, FadesContactPresenter presenter, UserContact userContact) {
        this.context = context;

        this.searchableUserContactList = fadeObjectList;
        this.fadeContactsList = fadeObjectList;
        this.presenter = presenter;

        // May be null. Both preselection checks in onBindViewHolder test for null before comparing
        // contactId.
        this.userContact = userContact;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View v;
        // viewType comes from getItemViewType, so only Headers rows get the header layout.
        if (viewType == VIEWTYPE_HEADER) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header_layout, parent, false);
            viewHolder = new ViewHolderHeader(v);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_send_to_vapor_contact, parent, false);
            viewHolder = new ViewHolder(v);

        }

        return viewHolder;
    }

    /**
     * After a filter this is the filtered list or null, not the full list.
     */
    public List<Object> getList() {
        return fadeContactsList;
    }


    /**
     * Binding a contact row takes five steps in order: resolve the name, initials and image for
     * the object's kind; install the checkbox listener; restore the checkbox from the flag or the
     * map; make a tap on the row toggle the box; and start or skip the image load.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {

        if (holder1 instanceof ViewHolder) {
            final ViewHolder holder = (ViewHolder) holder1;


            // This local shadows the field. this.userContact is always the preselected contact,
            // and this one is the contact resolved for the row.
            UserContact userContact = null;

            String imageUrl = null;

            Object object = fadeContactsList.get(position);
            String name = "";

            String initials = "";
            // -1 means the object is not a RecentUsers. 0 means a single number and 1 means a
            // comma-separated list of numbers.
            int objtType = -1;

            String[] arrayString = new String[0];

            // Cleared before any setChecked below, so restoring a recycled row's state cannot run
            // the listener left from its previous item.
            holder.checkBoxSendTo.setOnCheckedChangeListener(null);


            if (object instanceof UserContact) {
                userContact = (UserContact) object;


                // UserContact rows take their name only in the vapor-contact block below. A
                // non-vapor UserContact keeps an empty name.
                imageUrl = userContact.userImage;
                // The contact handed to the constructor shows as checked the first time it appears
                // in the list.
                if (!userContactPreselected && this.userContact != null && userContact.contactId.equals(this.userContact.contactId)) {
                    userContact.isChecked = true;
                    userContactPreselected = true;
                }


            } else if (object instanceof RecentUsers) {
                RecentUsers recentUsers = (RecentUsers) object;
                if (recentUsers.getType() == 0) {
                    userContact = UserContact.getUserContactByNumber(recentUsers.getPhoneNumber());
                    objtType = 0;
                    // Unlike the UserContact case there is no single-use guard, so a matching
                    // recent user is re-marked checked on every bind.
                    if (this.userContact != null && userContact != null && userContact.contactId.equals(this.userContact.contactId))
                    recentUsers.isChecked = true;

                } else if (recentUsers.getType() == 1) {
                    String str = recentUsers.getPhoneNumber();

                    // The last number drives the display. For "a,b,c" the contact looked up is
                    // "c", and the name later gains " + 2".
                    arrayString = str.split(",");
                    userContact = UserContact.getUserContactByNumber(arrayString[arrayString.length - 1]);
                    objtType = 1;

                }
            } else if (object instanceof FadesGroup) {
                FadesGroup fadesGroup = (FadesGroup) object;
                name = fadesGroup.getGrpName();

                // The group's image is read as a local file; when there is none, a drawable
                // resource URI is used. Fresco loads both schemes.
                if (!TextUtils.isEmpty(fadesGroup.grpImage))
                    imageUrl = "file://" + fadesGroup.grpImage;
                else
                    imageUrl = "res:///" + R.drawable.default_fades_group;

            } else if (object instanceof FollowersObject) {
                imageUrl = "res:///" + R.drawable.my_followers;
                name = "MY FOLLOWERS";

            }

            // The name comes from contactName, else from displayName if it is not all digits, else
            // from username. It is HTML-escaped because it is later parsed as HTML.
            if (userContact != null && userContact.isVaporContact) {

                if (userContact.contactName != null && !TextUtils.isEmpty(userContact.contactName)) {
                    name = TextUtils.htmlEncode(userContact.contactName.replace("//s", " "));
                    initials = AppUtils.getInitials(userContact.contactName);
                } else if (userContact.displayName != null && !TextUtils.isEmpty(userContact.displayName) && !TextUtils.isDigitsOnly(userContact.displayName)) {
                    name = TextUtils.htmlEncode(userContact.displayName.replace("//s", " "));
                    initials = AppUtils.getInitials(userContact.displayName);
                } else if (userContact.username != null && !TextUtils.isEmpty(userContact.username)) {
                    name = TextUtils.htmlEncode(userContact.username.replace("//s", " "));
                    initials = AppUtils.getInitials(userContact.username);
                }

                // With three numbers, "Ann" becomes "Ann + 2".
                if (objtType == 1 && arrayString.length > 1) {
                    name = name + " + " + (arrayString.length - 1);
                }

                // This replaces any image chosen earlier, so a recent-user row shows the resolved
                // contact's image.
                imageUrl = userContact.userImage;
            } else if (userContact == null && objtType == 1 && arrayString.length > 1) {//phonenumber
                name = arrayString[arrayString.length - 1].split("@")[0] + " , " + "<font color=#003cff>+ " + (arrayString.length - 1) + "</font>";
                imageUrl = "res:///" + R.drawable.default_avatar;
            }


            holder.txtVaporUserInitials.setText(initials);
            // The name is read as HTML, so markup built above is rendered, while the names in it
            // are escaped and shown as text.
            holder.contactName.setText(Html.fromHtml(name));

            // Both listeners read the item through this tag rather than the captured position.
            // Each rebind rewrites the tag for the row's current item.
            holder.checkBoxSendTo.setTag(position);
            holder.layoutFadeContact.setTag(position);
            // Updates the item's flag and checkedContacts by the item's kind. The restore step
            // below calls setChecked after this listener is installed, so the listener also runs
            // during binding whenever the restored state differs.
            holder.checkBoxSendTo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The position is read when the box changes. If fadeContactsList was swapped
                    // since the bind, it indexes the new list.
                    int pos = (Integer) buttonView.getTag();
                    Object tempObject = fadeContactsList.get(pos);
                    // Checking any other row unchecks followers, which goes out alone.
                    if (isChecked && !(tempObject instanceof FollowersObject) && checkedContacts.remove("MY FOLLOWERS") != null) {
                        for (Object o : searchableUserContactList) {
                            if (o instanceof FollowersObject) ((FollowersObject) o).isChecked = false;
                        }
                        // Posted rather than called directly, because this can run inside
                        // onBindViewHolder, where RecyclerView rejects a data-set change. Posting
                        // also lets the followers row redraw unchecked.
                        buttonView.post(new Runnable() {
                            @Override
                            public void run() {
                                notifyDataSetChanged();
                            }
                        });
                    }

                    if (tempObject instanceof UserContact) {
                        ContactData tempContactData = new ContactData();
                        // UserContacts are keyed by contactId, matching the containsKey lookup in
                        // the restore step.
                        tempContactData.setPhnnumber(((UserContact) tempObject).contactId);

                        if (isChecked) {
                            //to display checked icon for the view if holder is null in onBindViewHolder
                            ((UserContact) tempObject).isChecked = true;

                            // The guard keeps the first entry when a key is checked twice, so
                            // duplicates count once.
                            if (!checkedContacts.containsKey(tempContactData.getPhnnumber())) {
                                checkedContacts.put(tempContactData.getPhnnumber(), tempContactData);
                            }
                        } else {

                            //to display unchecked icon for the view if holder is null in onBindViewHolder
                            ((UserContact) tempObject).isChecked = false;

                            if (checkedContacts.containsKey(tempContactData.getPhnnumber())) {
                                checkedContacts.remove(tempContactData.getPhnnumber());
                            }

                        }

                    } else if (tempObject instanceof RecentUsers) {
                        ContactData tempContactData = new ContactData();
                        // The key is the whole phone number string, so a multi-number entry is one
                        // selection.
                        tempContactData.setPhnnumber(((RecentUsers) tempObject).getPhoneNumber());

                        if (isChecked) {
                            //to display checked icon for the view if holder is null in onBindViewHolder
                            ((RecentUsers) tempObject).isChecked = true;

                            if (!checkedContacts.containsKey(tempContactData.getPhnnumber())) {
                                checkedContacts.put(tempContactData.getPhnnumber(), tempContactData);
                            }
                        } else {
                            //to display unchecked icon for the view if holder is null in onBindViewHolder
                            ((RecentUsers) tempObject).isChecked = false;

                            if (checkedContacts.containsKey(tempContactData.getPhnnumber())) {
                                checkedContacts.remove(tempContactData.getPhnnumber());
                            }
                        }

                    } else if (tempObject instanceof FadesGroup) {
                        ContactData tempContactData = new ContactData();
                        // Type 2 marks a group entry, keyed by its users string.
                        tempContactData.setPhnnumber(((FadesGroup) tempObject).getUsers());
                        tempContactData.setType(2);

                        if (isChecked) {
                            //to display checked icon for the view if holder is null in onBindViewHolder
                            ((FadesGroup) tempObject).isChecked = true;

                            if (!checkedContacts.containsKey(tempContactData.getPhnnumber())) {
                                checkedContacts.put(tempContactData.getPhnnumber(), tempContactData);
                            }
                        } else {

                            //to display unchecked icon for the view if holder is null in onBindViewHolder
                            ((FadesGroup) tempObject).isChecked = false;

                            if (checkedContacts.containsKey(tempContactData.getPhnnumber())) {
                                checkedContacts.remove(tempContactData.getPhnnumber());
                            }

                        }

                    } else if (tempObject instanceof FollowersObject) {
                        ContactData tempContactData = new ContactData();
                        // Type 3 with the fixed key, which is also the key that checking any other
                        // row removes.
                        tempContactData.setPhnnumber("MY FOLLOWERS");
                        tempContactData.setType(3);

                        if (isChecked) {
                            //to display checked icon for the view if holder is null in onBindViewHolder
                            ((FollowersObject) tempObject).isChecked = true;

                            if (!checkedContacts.containsKey(tempContactData.getPhnnumber())) {
                                // The map is cleared before the followers entry is put. Every
                                // other flag in the full list is reset, including hidden rows, so
                                // no earlier choice survives.
                                checkedContacts.clear();
                                for (Object o : searchableUserContactList) {
                                    if (o instanceof UserContact) ((UserContact) o).isChecked = false;
                                    else if (o instanceof RecentUsers) ((RecentUsers) o).isChecked = false;
                                    else if (o instanceof FadesGroup) ((FadesGroup) o).isChecked = false;
                                }
                                // Refreshes the visible rows so that their checkboxes show the
                                // reset flags.
                                buttonView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyDataSetChanged();
                                    }
                                });
                                checkedContacts.put(tempContactData.getPhnnumber(), tempContactData);
                            }
                        } else {

                            //to display unchecked icon for the view if holder is null in onBindViewHolder
                            ((FollowersObject) tempObject).isChecked = false;

                            if (checkedContacts.containsKey(tempContactData.getPhnnumber())) {
                                checkedContacts.remove(tempContactData.getPhnnumber());
                            }

                        }

                    }
                    // The presenter gets a new ArrayList each time. Its order is HashMap iteration
                    // order, which has no meaning.
                    presenter.updateCheckedContacts(new ArrayList<>(checkedContacts.values()));
                }
            });

            // A row shows checked if its flag is set or its key is in the map. Otherwise the box
            // is unchecked, the key is removed and the presenter is updated on every such bind. A
            // flag that is false while the key is present gets checked here, and the listener then
            // sets the flag to true.
            if (object instanceof UserContact) {
                UserContact tempObjectUserCont = (UserContact) object;
                if (tempObjectUserCont.isChecked) { //checked
                    holder.checkBoxSendTo.setChecked(true);
                } else { //unchecked
                    if (checkedContacts.containsKey(((UserContact) object).contactId)) {
                        holder.checkBoxSendTo.setChecked(true);
                    } else {
                        holder.checkBoxSendTo.setChecked(false);
                        checkedContacts.remove(tempObjectUserCont.contactId);
                        presenter.updateCheckedContacts(new ArrayList<>(checkedContacts.values()));

                    }
                }
            } else if (object instanceof RecentUsers) {
                RecentUsers tempObjectUserRecentUser = (RecentUsers) object;
                if (tempObjectUserRecentUser.isChecked) { //checked
                    holder.checkBoxSendTo.setChecked(true);
                } else { //unchecked
                    if (checkedContacts.containsKey(((RecentUsers) object).getPhoneNumber())) {
                        holder.checkBoxSendTo.setChecked(true);
                    } else {
                        holder.checkBoxSendTo.setChecked(false);
                        checkedContacts.remove(tempObjectUserRecentUser.getPhoneNumber());
                        presenter.updateCheckedContacts(new ArrayList<>(checkedContacts.values()));

                    }
                }
            } else if (object instanceof FadesGroup) {
                FadesGroup tempObjectFadesGrp = (FadesGroup) object;
                if (tempObjectFadesGrp.isChecked) { //checked
                    holder.checkBoxSendTo.setChecked(true);
                } else { //unchecked

                    if (checkedContacts.containsKey(((FadesGroup) object).getUsers())) {
                        holder.checkBoxSendTo.setChecked(true);
                    } else {
                        holder.checkBoxSendTo.setChecked(false);
                        checkedContacts.remove(tempObjectFadesGrp.getUsers());
                        presenter.updateCheckedContacts(new ArrayList<>(checkedContacts.values()));

                    }
                }
            } else if (object instanceof FollowersObject) {
                FollowersObject tempObjectFadesGrp = (FollowersObject) object;
                if (tempObjectFadesGrp.isChecked) { //checked
                    holder.checkBoxSendTo.setChecked(true);
                } else { //unchecked

                    if (checkedContacts.containsKey("MY FOLLOWERS")) {
                        holder.checkBoxSendTo.setChecked(true);
                    } else {
                        holder.checkBoxSendTo.setChecked(false);
                        checkedContacts.remove("MY FOLLOWERS");
                        presenter.updateCheckedContacts(new ArrayList<>(checkedContacts.values()));

                    }
                }
            }


            // The tap toggles from the item's flag, not from the box. The resulting setChecked
            // goes through the listener above, so taps and checkbox clicks share one path.
            holder.layoutFadeContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    int pos = (Integer) view.getTag();
                    Object object = fadeContactsList.get(pos);

                    if (object instanceof UserContact) {

                        if (((UserContact) object).isChecked)
                            holder.checkBoxSendTo.setChecked(false);
                        else
                            holder.checkBoxSendTo.setChecked(true);

                    } else if (object instanceof RecentUsers) {
                        if (((RecentUsers) object).isChecked)
                            holder.checkBoxSendTo.setChecked(false);
                        else
                            holder.checkBoxSendTo.setChecked(true);
                    } else if (object instanceof FadesGroup) {
                        if (((FadesGroup) object).isChecked)
                            holder.checkBoxSendTo.setChecked(false);
                        else
                            holder.checkBoxSendTo.setChecked(true);
                    } else if (object instanceof FollowersObject) {
                        if (((FollowersObject) object).isChecked)
                            holder.checkBoxSendTo.setChecked(false);
                        else
                            holder.checkBoxSendTo.setChecked(true);
                    }


                }
            });


            // An image load runs only for a non-empty URL that is not the literal text "null".
            // Otherwise the initials are shown in place of the image.
            if (imageUrl != null && !imageUrl.equalsIgnoreCase("null") && !TextUtils.isEmpty(imageUrl)) {
                holder.imgFadeUser.setVisibility(View.VISIBLE);

                final CustomTextView temp_tv = holder.txtVaporUserInitials;

                // Together these callbacks show the initials while loading and as a fallback. The
                // initials are hidden only once the final image is set, and shown again on failure
                // or when the controller is released.
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setControllerListener(new ControllerListener<ImageInfo>() {
                            @Override
                            public void onSubmit(String id, Object callerContext) {

                            }

                            @Override
                            public void onFinalImageSet(
                                    String id,
                                    ImageInfo imageInfo,
                                    Animatable animatable) {
                                temp_tv.setVisibility(View.GONE);
                            }

                            @Override
                            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                            }

                            @Override
                            public void onIntermediateImageFailed(String id, Throwable throwable) {
                                temp_tv.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onFailure(String id, Throwable throwable) {
                                temp_tv.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onRelease(String id) {
                                temp_tv.setVisibility(View.VISIBLE);

                            }
                        }).setUri(Uri.parse(imageUrl))
                        .build();


                holder.imgFadeUser.setController(controller);
            } else {
                // Initials are forced visible here because a recycled row may still have them
                // hidden from an earlier image load.
                holder.imgFadeUser.setVisibility(View.GONE);
                holder.txtVaporUserInitials.setVisibility(View.VISIBLE);
            }

        } else if (holder1 instanceof ViewHolderHeader) {
            ViewHolderHeader holder = (ViewHolderHeader) holder1;
            // The cast holds because getItemViewType gave this row the header type only for a
            // Headers object.
            Headers header = (Headers) fadeContactsList.get(position);

            holder.tvHeader.setText(header.getHeader());
        }

    }

    @Override
    public int getItemViewType(int position) {
        int itemType = VIEWTYPE_USERCONTACT;


        if (fadeContactsList.get(position) instanceof Headers) {
            itemType = VIEWTYPE_HEADER;
        }


        return itemType;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list is filtered or refreshed.
        return position;
    }

    @Override
    public int getItemCount() {
        // The list can be null after a filter with a null constraint, because publishResults then
        // assigns the default null values. The list is then shown as empty.
        return fadeContactsList != null ? fadeContactsList.size() : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    /**
     * The fields are filled when the holder is constructed, through
     * SendToAdapter$ViewHolder$$ViewBinder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.layout_fade_user)
        RelativeLayout layoutFadeContact;

        @Bind(R.id.txt_vapor_contact_name)
        CustomTextView contactName;
        @Bind(R.id.img_vapor_user)
        SimpleDraweeView imgFadeUser;
        @Bind(R.id.txt_vapor_user_initials)
        CustomTextView txtVaporUserInitials;
        @Bind(R.id.checkBox_sendTo)
        AppCompatCheckBox checkBoxSendTo;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

        }
    }

    /**
     * The header view is bound the same way, through its own binder class.
     */
    public static class ViewHolderHeader extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_header)
        CustomTextView tvHeader;


        public ViewHolderHeader(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new Filter. Android runs performFiltering on a worker thread and
        // publishResults on the main thread.
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                ArrayList<Object> tempUserContactList = new ArrayList<Object>();
                // A null constraint, or a null full list, leaves values null. For a null
                // constraint, publishResults then clears the display.
                if (constraint != null && searchableUserContactList != null) {
                    // A non-empty query keeps only UserContacts whose contactName contains it,
                    // ignoring case. displayName is checked only when contactName is empty.
                    // Headers, recent users, groups and followers are dropped, and username is not
                    // searched.
                    if (!TextUtils.isEmpty(constraint)) {
                        // A copy, since SendToFragment clears and refills the list on the main thread.
                        List<Object> snapshot = new ArrayList<Object>(searchableUserContactList);
                        int length = snapshot.size();
                        int i = 0;
                        while (i < length) {
                            if (snapshot.get(i) instanceof UserContact) {
                                UserContact userContact = (UserContact) snapshot.get(i);

                                if (!TextUtils.isEmpty(userContact.contactName)) {
                                    if (userContact.contactName.toLowerCase().contains(constraint.toString().toLowerCase())) {
                                        tempUserContactList.add(userContact);
                                    }
                                } else if (!TextUtils.isEmpty(userContact.displayName)) {
                                    if (userContact.displayName.toLowerCase().contains(constraint.toString().toLowerCase())) {
                                        tempUserContactList.add(userContact);
                                    }
                                }
                            }
                            ++i;
                        }

                        filterResults.values = tempUserContactList;
                        filterResults.count = tempUserContactList.size();
                    } else {
                        // An empty query shows the full list object itself, not a copy, so later
                        // edits to it are visible.
                        filterResults.values = searchableUserContactList;
                        filterResults.count = searchableUserContactList.size();
                    }

                }
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the displayed list wholesale and redraws. Positions stored in tags
                // before this point now refer to the new list.
                fadeContactsList = (ArrayList<Object>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Positions returned are indices into fadeContactsList. If the requested section has
     * no match, the search falls back through earlier sections. It returns 0 when even "#" has
     * none.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {

        // Iterate over the sections to find the nearest section with items
        for (int i = sectionIndex; i >= 0; i--) {
            // Every row is rescanned for each section tried, down to "#". A miss on "C" costs
            // three scans before reaching "#".
            for (int j = 0; j < getItemCount(); j++) {

                if (fadeContactsList.get(j) instanceof UserContact) {
                    UserContact userContact = (UserContact) fadeContactsList.get(j);
                    // Section 0 tries the digits 0 to 9 against each UserContact's first character
                    // through StringMatcher.match.
                    if (i == 0) {
                        for (int k = 0; k <= 9; k++) {
                            if (!TextUtils.isEmpty(userContact.contactName)) {
                                if (StringMatcher.match(String.valueOf(userContact.contactName.charAt(0)), String.valueOf(k))) {
                                    return j;
                                }
                            } else if (!TextUtils.isEmpty(userContact.displayName)) {
                                if (StringMatcher.match(String.valueOf(userContact.displayName.charAt(0)), String.valueOf(k))) {
                                    return j;
                                }
                            }
                        }
                    } else {
                        // Sections 1 to 26 compare the first character with that section's letter
                        // in mSections. As in getSectionForPosition, contactName wins over
                        // displayName.
                        if (!TextUtils.isEmpty(userContact.contactName)) {
                            if (StringMatcher.match(String.valueOf(userContact.contactName.charAt(0)), String.valueOf(mSections.charAt(i)))) {
                                return j;
                            }
                        } else if (!TextUtils.isEmpty(userContact.displayName)) {
                            if (StringMatcher.match(String.valueOf(userContact.displayName.charAt(0)), String.valueOf(mSections.charAt(i)))) {
                                return j;
                            }
                        }
                    }
                }
            }
        }

        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is that of the item's first letter, from contactName or else displayName.
        // Digits, other characters and non-contact rows give section 0.
        Object object = fadeContactsList.get(position);
        if (object instanceof UserContact) {
            UserContact userContact = (UserContact) object;
            String name = !TextUtils.isEmpty(userContact.contactName) ? userContact.contactName : userContact.displayName;
            if (!TextUtils.isEmpty(name)) {
                // "bob" upper-cases to 'B', which is index 2. indexOf gives -1 for a character not
                // in mSections.
                int section = mSections.indexOf(Character.toUpperCase(name.charAt(0)));
                if (section > 0) return section;
            }
        }
        return 0;
    }

    @Override
    public Object[] getSections() {
        // The section labels are 27 one-character strings, in the same index order as mSections.
        String[] strings = new String[mSections.length()];
        for (int i = 0; i < mSections.length(); i++) {
            strings[i] = String.valueOf(mSections.charAt(i));
        }
        return strings;
    }

    /**
     * This clears and refills the searchable list in place, so any other holder of the same list
     * object sees the change, and shows that list in full.
     */
    public void refreshEvents(List<Object> events) {
        // Because clear runs first, events must not be this same list object, or the list would
        // end up empty.
        searchableUserContactList.clear();
        searchableUserContactList.addAll(events);
        // Resets the display to the full list, dropping any active filter.
        fadeContactsList = searchableUserContactList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public String getSectionName(int position) {
        // The fast-scroll bubble label is the upper-cased first character of contactName, else of
        // username. Other objects, and contacts with neither name, get "#".
        Object object = fadeContactsList.get(position);

        if (object instanceof UserContact) {
            if (!TextUtils.isEmpty(((UserContact) object).contactName)) {
                return String.valueOf(((UserContact) object).contactName.charAt(0)).toUpperCase();
            } else if (!TextUtils.isEmpty(((UserContact) object).username)) {
                return String.valueOf(((UserContact) object).username.charAt(0)).toUpperCase();
            }
        }

        return "#";
    }

}
