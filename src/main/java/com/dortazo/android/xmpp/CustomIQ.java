/*
 * Builds an IQ whose child element is a muc#admin query holding one item that gives the set JID
 * the set affiliation; both values are XML-escaped before being put into attributes.
 */
package com.dortazo.android.xmpp;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

public class CustomIQ extends IQ{

	String userId, affiliation;
	
	  public void setAffiliation(String affiliation) {
		this.affiliation = affiliation;
	}
	
	  public void setUserId(String userId) {
		this.userId = userId;
	}



	@Override
	public String getChildElementXML() {
		
		String affiliationString = "<item affiliation=\"" + StringUtils.escapeForXML(affiliation) + "\"";
		String u = " jid=\"" + StringUtils.escapeForXML(userId) + "\"";
	    return 
	    		"<query xmlns=\"http://jabber.org/protocol/muc#admin\">" + affiliationString + u + "/>" + "</query>";
	
	}
	
}
