/*
 * Shows one imported contact's name, number and number type, and lets the user open a chat or send
 * an SMS invite. The contact arrives as a Serializable ContactsImport under the "obj" argument.
 * onCreateView inflates the layout, binds the views, reads that argument and fills the labels.
 * invite runs from the button's click listener and starts either ChatActivity or an SMS compose
 * screen, then finishes the host activity.
 */
package com.dortazo.android.views.fragments.home_fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortazo.android.R;
import com.dortazo.android.apis.apiObjects.upload_contacts.ContactsImport;
import com.dortazo.android.custom_widgets.CustomTextView;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.views.activities.ChatActivity;

public class ContactInfoFragment extends Fragment {

    //UI references
    @Bind(R.id.tv_contactName) CustomTextView tv_contactName;
    @Bind(R.id.img_Useravatar) SimpleDraweeView img_Useravatar;
    @Bind(R.id.tv_numberType) CustomTextView tv_numberType;
    @Bind(R.id.tv_number) CustomTextView tv_number;
    @Bind(R.id.btn_invite_to_vapor_chat) Button btn_invite_to_vapor_chat;

    /**
     * Set in onCreateView and read again by invite. It stays null for fragments built with the id
     * factory, and then invite does nothing.
     */
    ContactsImport contactsImport;

    //variables
    long userId;
    /**
     * Filled only in invite's chat branch and passed to ChatActivity as the "UserContact" extra.
     */
    UserContact userContact;

    /**
     * Stores only "userContactId", so contactsImport stays null in onCreateView and the labels
     * keep their layout defaults.
     */
    public static ContactInfoFragment newInstance(long userContactId) {
        Bundle args = new Bundle();
        args.putLong("userContactId",userContactId);
        ContactInfoFragment fragment = new ContactInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Passing the contact through the arguments Bundle lets it survive fragment recreation, which
     * is why ContactsImport has to be Serializable.
     */
    public static ContactInfoFragment newInstance(ContactsImport contactsImport) {
        Bundle args = new Bundle();
        args.putSerializable("obj",contactsImport);
        ContactInfoFragment fragment = new ContactInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Android recreates fragments through this no-argument constructor, so data must go in via
     * setArguments rather than constructor parameters.
     */
    public ContactInfoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        View view = inflater.inflate(R.layout.fragment_contact_info, container, false);
        ButterKnife.bind(this, view);

        // Reading getSerializable returns null for the id-based factory, which skips every label
        // update below.
        contactsImport = (ContactsImport)getArguments().getSerializable("obj");
        if (contactsImport != null){
            tv_contactName.setText(contactsImport.getName());
            // Only the first phone number is shown. get(0) requires a non-empty phone list.
            tv_number.setText(contactsImport.getPhones().get(0));
            tv_numberType.setText(contactsImport.getNumberType());
            // A contact flagged by isFadeContact gets a chat instead of an invite, so the button
            // label switches to send_message.
            if (contactsImport.isFadeContact())
                btn_invite_to_vapor_chat.setText(getString(R.string.send_message));
        }
        return view;
    }

    // Event Listeners

    @OnClick(R.id.btn_invite_to_vapor_chat) void invite(){
        if (contactsImport!=null){
            if (contactsImport.isFadeContact()){

                // Looks the contact up by getId(). If there is no match, no chat starts, but the
                // activity is still finished below.
                userContact = new UserContact().getUserContactByNumber(contactsImport.getId());
                if (userContact != null) {
                    Intent chatIntent = new Intent(getActivity(), ChatActivity.class);
                    chatIntent.putExtra("UserContact", userContact);
                    getActivity().startActivity(chatIntent);
                }
            }else {
                // The recipient goes in the "address" extra and the text in "sms_body", which the
                // SMS app reads in place of a number in the URI.
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                sendIntent.setData(Uri.parse("smsto:"));
                sendIntent.setType("vnd.android-dir/mms-sms");
                sendIntent.putExtra("sms_body", getResources().getString(R.string.vapor_invite_message));
                sendIntent.putExtra("address", contactsImport.getPhones().get(0));
                startActivity(sendIntent);
            }
            // Runs after either branch and closes the host activity once the chat or SMS screen
            // has been launched.
            getActivity().finish();
        }
    }
}
