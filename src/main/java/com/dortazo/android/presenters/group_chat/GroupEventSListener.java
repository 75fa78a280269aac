/*
 * Outcome callbacks that the presenter implements and hands to GroupChatInteractor operations as
 * their listener. The presenter turns most of them into view updates, and the failure variants
 * that take a String carry the error text to show.
 */
package com.dortazo.android.presenters.group_chat;

public interface GroupEventSListener {

    void groupCreated();

    void groupCreationFailed(String message);

    void groupProfilePicUpdated(String grpId, String url);

    void groupProfilePicRemoved();

    void groupProfilePicFailed();


    void addingMembersSuccess();

    void removingMembersFailed();

    void addingMembersFailed();

    void removingMemberSuccess();


    void groupErasedSuccefully();

    void groupEraseFailed(String msg);

    void groupLeftSuccesfully(String grpId);

    void groupLeavingFailed();

    void userKickedSuccessfully(String kickedUsername);

    void userKickingFailed();
}
