/*
 * Implements a JSP body tag that form-URL-encodes with URLEncoder, taking the data attribute or
 * else the trimmed evaluated body, then prints the result or stores it under id in page scope. The
 * container calls the setters, and doAfterBody runs once the body is evaluated. doEndTag calls
 * doAfterBody itself when no body content exists, then resets the attributes.
 */
package com.cj.encode;

import java.net.URLEncoder;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class encodeTag extends BodyTagSupport  {
    PageContext pageContext;
    private String id = null;
    private String data = null;
    private boolean cond = true;

    public void setCond(boolean newCond) {
      cond = newCond;
    }

    public boolean getCond() {
      return cond;
    }

    public void setId(String newId) {
      id = newId;
    }

    public String getId() {
      return id;
    }

    public void setData(String newData) {
      data = newData;
    }

    public String getData() {
      return data;
    }

    public void setPageContext(PageContext pageContext) {
      this.pageContext = pageContext;
    }

    public int doAfterBody() throws JspException {
      BodyContent bc = getBodyContent();

      String body = "";

      if (bc != null)
        if ((body = bc.getString()) == null)
          body = "";
      if (null != data) {
        if (cond) {
          // The data attribute is encoded as given, without the trimming applied to the body.
          body = URLEncoder.encode(data);
        } else {
          body = data;
        }
      }
      else {
        if (cond) {
          // URLEncoder.encode(String) uses the platform default charset. The body is trimmed first
          // so that line breaks around the tag content are not encoded as %0A.
          body = URLEncoder.encode(prepareString(body));
        }
      }

      if (bc != null) {
        bc.clearBody();
      }

      if (id != null) {
        this.pageContext.setAttribute(id, body, PageContext.PAGE_SCOPE);
      } else {
        try {
          (bc != null ? bc.getEnclosingWriter() : this.pageContext.getOut()).print(body);
        } catch (Exception e) {
          throw new JspException("Could not save body");
        }
      }

      return SKIP_BODY;
    }

    public int doEndTag() throws JspException {
      // An empty body is never evaluated, so doAfterBody has not run and runs here.
      if (bodyContent == null)
        doAfterBody();
      dropData();
      return EVAL_PAGE;
    }

    public void release() {
      dropData();
    }

    private void dropData() {
      id = null;
      data = null;
      cond = true;
    }

	private String prepareString(String buffer) {
		// trim drops leading and trailing characters up to and including the space, so surrounding
		// whitespace and line breaks go, and an all-whitespace body becomes empty.
		String temp = buffer.trim() ;
		String separator = "\n" ;

		int separatorLen = separator.length() ;

		if (temp.equals(separator)) {
			temp = "" ;
		} else {
			if (temp.startsWith(separator)) {
				temp = temp.substring(separatorLen) ;
			}
			if (temp.endsWith(separator)) {
				temp = temp.substring(0,temp.length() - separatorLen) ;
			}
		}
		return temp ;
	}

}
