-- Stands in for the app server's own message handling that stock Prosody lacks (loaded by prosody.cfg.lua):
-- a server receipt for each message a client sends (NotificationPacketFilter marks it sent, or starts the countdown
-- of a displayed marker), fan-out of a multifade to its XEP-0033 addresses and of a publicfade to the sender's
-- followers, whom the REST backend stand-in lists at fade_followers_url.
local st = require "util.stanza";
local http = require "net.http";
local json = require "util.json";
local uuid = require "util.uuid";

local followers_url = module:get_option_string("fade_followers_url");
local acked = { chat = true, normal = true, fade = true, multifade = true, publicfade = true };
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
