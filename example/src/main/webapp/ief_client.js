// Gen web client script: the functions that ief_Templates.xml pages and the
// server's controller pages call. "base" is the window frame page (frames
// AppWindow: the window's HTML page, Controller: the server's answers).
var base = (window.name == "Controller") ? parent.base : window;
var errors = [];
var eventinProcess = false;

// A control on the page, as the server describes it with instanciate().
function GenControl(a) {
  this.type = a[0]; this.wid = a[1]; this.win = a[2]; this.name = a[3];
  this.value = a.length > 4 ? a[4] : null; this.extra = a.slice(5);
}
GenControl.prototype.setAttributes = function (protect, fg, bg, decoration, cursor, css) {
  this.protect = protect; this.fg = fg; this.bg = bg; this.cursor = cursor; this.css = css;
  return this;
};
GenControl.prototype.updateAttributes = function (frame) {
  var doc = frame.AppWindow.document, e = doc.getElementById(this.name);
  if (!e || this.value == null) return;
  if (e.tagName == "SELECT") {
    var rows = String(this.value).split("\n");
    e.options.length = 0;
    for (var i = 0; i < rows.length; i++) if (rows[i].length) e.options[e.options.length] = new Option(rows[i], i + 1);
  } else if (e.type == "button" || e.type == "submit") {
    e.value = this.value;
    if (this.extra[0] == "hidden") e.style.visibility = "hidden";
  } else if ("value" in e && e.tagName != "DIV" && e.tagName != "SPAN") {
    e.value = this.value;
    e.readOnly = this.protect === true;
  } else {
    e.textContent = this.value;
  }
  if (this.bg) e.style.backgroundColor = this.bg.length == 6 ? "#" + this.bg : this.bg;
  if (this.cursor == "true" && e.focus) e.focus();
};

function instanciate(a) {
  var c = new GenControl(a);
  base[a[2] + "_" + a[1] + "_" + a[3]] = c;
  base.genControls = base.genControls || [];
  base.genControls.push(c);
  return c;
}
function addWindowToUpdateList(name, wid) {
  base.updateList = base.updateList || {};
  base.updateList[name + "_" + wid] = true;
}
function updateWindowData() {
  var list = base.genControls || [];
  for (var i = 0; i < list.length; i++) list[i].updateAttributes(base);
}
function updatePage() { base.updateWindowData(); base.eventinProcess = false; }
function updateWindowCssClass(win, name, css) { if (win.AppWindow) win.AppWindow.document.body.className = css; }
function updateMenuCssClass(win, classes) { }
// command state: 1 enabled, 0 disabled; buttons name their command in data-cmd
function disableElement(command, flag) {
  var doc = base.AppWindow.document, els = doc.querySelectorAll("[data-cmd='" + command + "']");
  for (var i = 0; i < els.length; i++) els[i].disabled = (flag == 0);
}
function resetMenuStatus(command, flag) { disableElement(command, flag); }
function showErrors() {
  var text = base.errors.join("\n"), e = base.AppWindow.document.getElementById("genErrors");
  if (e) e.textContent = text; else if (text) alert(text);
}

// Page changes: type 0 replaces this primary window, other types open a dialog.
function launchWindow(origin, type, name, jsp, query, width, height, jsessionid, subsession) {
  var url = origin + jsp + jsessionid + query;
  if (type == 0) base.loadPage(url);
  else base.genChildren.push(window.open(url, name + subsession, "width=" + width + ",height=" + height));
}
function launchPage(url) { base.location.href = url; }
function closeWindow(name, wid) {
  if (base.opener && base.name == name + base.SUBSESSIONID) base.close();
  for (var i = 0; i < base.genChildren.length; i++) try { if (base.genChildren[i].name == name + base.SUBSESSIONID) base.genChildren[i].close(); } catch (e) { }
}
function closeChildren() {
  for (var i = 0; i < base.genChildren.length; i++) try { base.genChildren[i].close(); } catch (e) { }
  base.genChildren = [];
}
var genChildren = [];

// Loads the window's controls and values once the window's page is there.
function startController() {
  base.Controller.location.replace(base.jsp + base.jsessionid + "?SUBSESSIONID=" + base.SUBSESSIONID
    + "&DYNAMIC=GETDATA&WINDOWID=" + base.WINDOWID + "&TIMEID=" + new Date().getTime());
}

// Page data: "RC<control> <row> <event>~RC<id> <value>~...", each character as two hex
// digits, characters past 255 as four between 'u' marks.
function hexData(s) {
  var r = "", wide = false;
  for (var i = 0; i < s.length; i++) {
    var c = s.charCodeAt(i);
    if ((c > 255) != wide) { r += "u"; wide = !wide; }
    r += ((wide ? "000" : "0") + c.toString(16)).slice(wide ? -4 : -2);
  }
  return wide ? r + "u" : r;
}
function pageData(control, row, event) {
  var data = "RC" + control + " " + row + " " + event;
  var els = base.AppWindow.document.querySelectorAll("input[name^=RC],select[name^=RC],textarea[name^=RC]");
  for (var i = 0; i < els.length; i++) {
    var e = els[i];
    if (e.type == "button" || e.type == "submit") continue;
    data += "~" + e.name + " " + (e.tagName == "SELECT" ? (e.selectedIndex + 1) : e.value);
  }
  return hexData(data);
}
// Posts an event of a control (a button's click, a list row's click) to the server.
function fire(control, event, row) {
  if (base.eventinProcess) return;
  base.eventinProcess = true;
  var doc = base.AppWindow.document, f = doc.getElementById("genForm");
  if (!f) {
    f = doc.createElement("form"); f.id = "genForm"; f.method = "post"; f.target = "Controller";
    doc.body.appendChild(f);
  }
  f.action = base.jsp + base.jsessionid;
  var fields = { SUBSESSIONID: base.SUBSESSIONID, DYNAMIC: "DOREQUEST", PSTEPID: base.PSTEPID,
    WINDOWID: base.WINDOWID, NAME: base.WINDOWNAME, PAGEDATA: pageData(control, row || 0, event) };
  f.innerHTML = "";
  for (var k in fields) {
    var i = doc.createElement("input"); i.type = "hidden"; i.name = k; i.value = fields[k]; f.appendChild(i);
  }
  f.submit();
}

// Message boxes and OLE (AB) commands: the flow waits on the server until the browser answers
// with DYNAMIC=ABREQUEST and ABRESULT (the button pressed, or the value of abResult).
var abResult = null, abControls = {};
function doABCommand() {
  var r = base.abResult == null ? "" : String(base.abResult);
  base.abResult = null;
  base.Controller.location.replace(base.jsp + base.jsessionid + "?SUBSESSIONID=" + base.SUBSESSIONID
    + "&DYNAMIC=ABREQUEST&ABRESULT=" + encodeURIComponent(r) + "&TIMEID=" + new Date().getTime());
}
function findABControl(name) { return base.abControls[name]; }
function addABControl(name, control) { base.abControls[name] = control; }
// Shows ief_MessageBox.html over the window's page; it sets abResult to the button pressed
// and calls doABCommand.
function launchMessageBox(name, url, height, width) {
  var doc = base.AppWindow.document, f = doc.createElement("iframe");
  f.name = name; f.src = url;
  f.style.cssText = "position:fixed;top:40px;left:40px;background:#fff;border:2px solid #444;height:"
    + height + "px;width:" + width + "px";
  doc.body.appendChild(f);
}
