package com.dortazo.android.views.fragments.home_fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.Contacts;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.dortazo.android.Fade;
import com.dortazo.android.R;
import com.dortazo.android.adapters.AllContactAdapter;
import com.dortazo.android.apis.apiObjects.upload_contacts.ContactsImport;
import com.dortazo.android.custom_widgets.CustomLinearLayoutManager;
import com.dortazo.android.custom_widgets.CustomRecyclerView;
import com.dortazo.android.events.EventMessage;
import com.dortazo.android.events.Events;
import com.dortazo.android.presenters.all_contact.AllConctactView;
import com.dortazo.android.services.ContactsLoader;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.views.activities.FadeActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Invite picker: phone-book contacts not yet on Fade get the invite by SMS, or, with loadEmails,
 * the phone book's e-mail addresses get it by e-mail. Done sends it to the checked ones.
 */
public class AllContactsFragment extends Fragment implements AllConctactView, TextWatcher {

    boolean loadEmails;
    List<ContactsImport> contacts = new ArrayList<>();
    List<ContactsImport> selectedContacts = new ArrayList<>();
    AllContactAdapter adapter;
    MenuItem btnDone;

    public static AllContactsFragment newInstance(boolean loadEmails) {
        Bundle b = new Bundle();
        b.putBoolean("loadEmails", loadEmails);
        AllContactsFragment fragment = new AllContactsFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_contacts, container, false);
        loadEmails = getArguments() != null && getArguments().getBoolean("loadEmails");
        setHasOptionsMenu(true);
        CustomRecyclerView listContacts = (CustomRecyclerView) view.findViewById(R.id.list_contacts);
        adapter = new AllContactAdapter(getActivity(), contacts, loadEmails, this);
        listContacts.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
        listContacts.setAdapter(adapter);
        listContacts.setEmptyView(view.findViewById(R.id.tv_emptyView));
        ((EditText) view.findViewById(R.id.et_search)).addTextChangedListener(this);
        loadContacts();
        // The phone book is read again, without an upload, when this process has not read it yet.
        if (!loadEmails && Fade.contactsList.isEmpty() && !AppUtils.isMyServiceRunning(ContactsLoader.class, getActivity())) {
            getActivity().startService(new Intent(getActivity(), ContactsLoader.class).putExtra("dontupload", true));
        }
        return view;
    }

    void loadContacts() {
        contacts.clear();
        if (loadEmails) {
            contacts.addAll(emailContacts());
        } else {
            for (ContactsImport contact : Fade.contactsList) {
                if (!contact.isFadeContact()) {
                    contacts.add(contact);
                }
            }
        }
        // The phone-book entries are shared, so checks left from an earlier visit are cleared.
        resetSelection();
    }

    /**
     * The phone book was read (2), or matched with the friends (6).
     */
    public void onEventMainThread(EventMessage eventMessage) {
        if (!loadEmails && (eventMessage.eventType == Events.ALL_CONTACTS_REFRESH || eventMessage.eventType == Events.FADE_CONTACTS_LOADED)) {
            loadContacts();
        }
    }

    /**
     * One entry per e-mail address, by display name.
     */
    List<ContactsImport> emailContacts() {
        List<ContactsImport> list = new ArrayList<>();
        Cursor cursor = getActivity().getContentResolver().query(Email.CONTENT_URI,
                new String[]{Email.CONTACT_ID, Contacts.DISPLAY_NAME, Email.ADDRESS}, null, null, Contacts.DISPLAY_NAME + " COLLATE NOCASE ASC");
        try {
            while (cursor.moveToNext()) {
                ContactsImport contact = new ContactsImport();
                contact.setId(cursor.getString(0));
                contact.setName(cursor.getString(1));
                contact.setEmail(cursor.getString(2));
                list.add(contact);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((FadeActivity) getActivity()).fadePresenter.changeTitle(getString(R.string.invite_frnd));
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.menu_done, menu);
        btnDone = menu.findItem(R.id.action_done);
        btnDone.setIcon(R.drawable.ic_action_done_active);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        btnDone.setVisible(!selectedContacts.isEmpty());
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_done) {
            return super.onOptionsItemSelected(item);
        }
        sendInvite();
        return true;
    }

    void sendInvite() {
        List<String> recipients = new ArrayList<>();
        for (ContactsImport contact : selectedContacts) {
            recipients.add(loadEmails ? contact.getEmail() : contact.getPhones().get(0));
        }
        Intent intent;
        if (loadEmails) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, recipients.toArray(new String[recipients.size()]));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.invite_email_subject));
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.vapor_invite_message));
        } else {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + TextUtils.join(";", recipients)));
            intent.putExtra("sms_body", getString(R.string.vapor_invite_message));
        }
        try {
            startActivity(intent);
            resetSelection();
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), R.string.no_app_found, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void resetSelection() {
        for (ContactsImport contact : contacts) {
            contact.setSelected(false);
        }
        selectedContacts.clear();
        adapter.notifyDataSetChanged();
        toggleDoneButton();
    }

    /**
     * The adapter hands over the rows on screen; the checks live on the entries, so the whole list
     * is read to keep checks hidden by the search.
     */
    @Override
    public void getSelectedList(List<ContactsImport> selectedList) {
        selectedContacts.clear();
        for (ContactsImport contact : contacts) {
            if (contact.isSelected()) {
                selectedContacts.add(contact);
            }
        }
        toggleDoneButton();
    }

    @Override
    public void toggleDoneButton() {
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        adapter.getFilter().filter(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
