-- Stands in for the app server's own message handling that stock Prosody lacks (loaded by prosody.cfg.lua):
-- a server receipt for each message a client sends (NotificationPacketFilter marks it sent, or starts the countdown
-- of a displayed marker), fan-out of a multifade to its XEP-0033 addresses and of a publicfade to the sender's
-- followers, whom the REST backend stand-in lists at fade_followers_url. On the MUC component: a member list query
-- answers with every affiliated user, owners and admins included (the app takes the owner from it as the admin).
local st = require "util.stanza";

if module:get_host_type() == "component" then
  local muc = module:depends("muc");
  module:hook("iq-get/bare/http://jabber.org/protocol/muc#admin:query", function (event)
    local stanza = event.stanza;
    local item, room = stanza.tags[1]:get_child("item"), muc.get_room_from_jid(stanza.attr.to);
    if not (room and item and item.attr.affiliation == "member" and room:get_affiliation(stanza.attr.from)) then return; end
    local reply = st.reply(stanza):query("http://jabber.org/protocol/muc#admin");
    for jid, affiliation in room:each_affiliation() do
      if affiliation ~= "outcast" then reply:tag("item", { affiliation = affiliation, jid = jid }):up(); end
    end
    event.origin.send(reply);
    return true;
  end, 1);
  return;
end

local http = require "net.http";
local json = require "util.json";
local uuid = require "util.uuid";

local followers_url = module:get_option_string("fade_followers_url");
local acked = { chat = true, normal = true, groupchat = true, fade = true, multifade = true, publicfade = true };
local ADDRESS = "http://jabber.org/protocol/address";

local function copy_to(stanza, jid)
  local copy = st.clone(stanza);
  copy.attr.to = jid;
  copy:remove_children("addresses", ADDRESS);
  module:send(copy);
end

local function handle(event)
  local origin, stanza = event.origin, event.stanza;
  local type = stanza.attr.type or "normal";
  -- receipts and chat states get no receipt of their own
  if acked[type] and stanza.attr.id and not stanza:child_with_name("received")
    and not stanza:child_with_ns("http://jabber.org/protocol/chatstates") then
    origin.send(st.message({ to = origin.full_jid, from = module.host, type = "normal", id = uuid.generate() })
      :tag("received", { xmlns = "urn:xmpp:receipts", fromServer = "true", id = stanza.attr.id }));
  end
  local addresses = stanza:get_child("addresses", ADDRESS);
  if type == "multifade" and addresses then
    for address in addresses:childtags("address", ADDRESS) do copy_to(stanza, address.attr.jid); end
    return true;
  elseif type == "publicfade" then
    http.request(followers_url..http.urlencode(origin.username), nil, function (body, code)
      local phones = code == 200 and json.decode(body);
      if not phones then
        module:log("error", "no followers of %s from %s: %s %s", origin.username, followers_url, code, body);
        return;
      end
      for _, phone in ipairs(phones) do copy_to(stanza, phone.."@"..module.host); end
    end);
    return true;
  end
end

module:hook("pre-message/bare", handle);
module:hook("pre-message/full", handle);
module:hook("pre-message/host", handle);
