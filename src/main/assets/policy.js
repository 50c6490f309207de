// The app calls these after the page has loaded, to fill in its own names and texts.
function fill(cls, s) {
  var list = document.getElementsByClassName(cls);
  for (var i = 0; i < list.length; i++) { list[i].textContent = s; list[i].className += ' filled'; }
}
function setCompany(s) { fill('company', s); }
function textModify(s) { fill('app_name', s); }
function setVipContent(s) { fill('vip_content', s); }
function setNotice(s) { var e = document.getElementById('notice'); e.textContent = s; e.style.display = 'block'; }
function setQQ(s) { fill('qq', s); }
