<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="urn:com.cj.encode" prefix="cj" %>
<html>
<body>
<form><input name="text"> <button>Encode</button></form>
<cj:encode id="encoded" data="${param.text}"> </cj:encode>
<p>Encoded: ${encoded}</p>
<p>Decoded again: <cj:decode data="${encoded}"> </cj:decode></p>
<p>Left as it is (cond false): <cj:decode data="${encoded}" cond="false"> </cj:decode></p>
</body>
</html>
