-- Stands in for the app's XMPP server (R.string.eJabbered_url "localhost", R.string.port 5222): Debian's Prosody 0.12.
-- Template: `start RUN_DIR [BACKEND_URL]` copies it to RUN_DIR, filling in that folder, this one and the backend URL.
data_path = "@RUN@/data"
log = { info = "@RUN@/prosody.log" }
plugin_paths = { "@STUBS@" }
-- root runs both this server and prosodyctl (as the backend does), so the data files keep one owner
run_as_root = true
modules_enabled = { "roster", "legacyauth", "disco", "ping", "offline", "fade_server" }
modules_disabled = { "posix", "tls", "s2s" }
c2s_ports = { 5222 }
c2s_interfaces = { "127.0.0.1" }
component_ports = {}
http_ports = {}
https_ports = {}
-- the app turns SASL off and has no trust store for STARTTLS: plain non-SASL (XEP-0078) login
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"
storage = "internal"
-- mod_fade_server: where the followers of a publicfade sender are asked for (phone number appended)
fade_followers_url = "@BACKEND@/test/followers?phone="

VirtualHost "localhost"

Component "muc.chat.example" "muc"
  muc_room_default_members_only = true
  muc_room_default_public_jids = true
  modules_enabled = { "fade_server" }
