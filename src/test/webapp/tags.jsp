<%@ taglib uri="urn:com.cj.encode" prefix="cj" %>
encode body:[<cj:encode>
  a b&c=d/e?f
</cj:encode>]
encode data:[<cj:encode data=" a b "> </cj:encode>]
decode body:[<cj:decode>a+b%26c%3d%2F</cj:decode>]
decode data:[<cj:decode data="x+%3F%3f">ignored</cj:decode>]
id:[<cj:encode id="saved">a b</cj:encode>] saved:[${saved}]
cond body:[<cj:encode cond="false"> a b </cj:encode>]
cond data:[<cj:decode data="a+b" cond="${1 > 2}"> </cj:decode>]
empty body:[<cj:encode data="a b"/> <cj:decode data="c+d"></cj:decode>]
decode percent:[<cj:decode>100%</cj:decode>]
