<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="urn:com.cj.encode" prefix="cj" %>
<html>
<body>
<form><input name="text"> <button>Encode</button></form>
<cj:encode id="encoded" data="${param.text}"/>
<p>Encoded: ${encoded}</p>
<p>Decoded again: <cj:decode data="${encoded}"/></p>
<p>Left as it is (cond false): <cj:decode data="${encoded}" cond="false"/></p>
</body>
</html>
