/*
 * Implements a JSP body tag that form-URL-decodes either its data attribute or its evaluated body,
 * then prints the result or stores it as a page-scoped attribute. The container sets id, data and
 * cond through the setters. doAfterBody does the work once the body has been evaluated, and
 * doEndTag calls it itself when no body content exists. When data is set it takes precedence over
 * the body, and cond false passes the text through unchanged. dropData restores the defaults after
 * each use, so a reused handler starts with no id, no data and decoding on.
 */
package com.cj.encode;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class decodeTag extends BodyTagSupport  {
    /**
     * This is the tag's own copy of the page context, set by setPageContext and used to store the
     * attribute or to reach the page writer.
     */
    PageContext pageContext;
    private String id = null;
    private String data = null;
    /**
     * When false, the chosen text is passed through without decoding.
     */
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

      // A null body content or a null string leaves body empty, so decode then receives an empty
      // string and returns one.
      if (bc != null)
        if ((body = bc.getString()) == null)
          body = "";
      if (null != data) {
        if (cond) {
          body = decode(data);
        } else {
          body = data;
        }
      }
      else {
        if (cond) {
          body = decode(body);
        }
      }

      // Clearing the buffer keeps the raw body from also reaching the page alongside the decoded
      // text.
      if (bc != null) {
        bc.clearBody();
      }

      // With id set, the result goes only into the page attribute and nothing is printed.
      if (id != null) {
        this.pageContext.setAttribute(id, body, PageContext.PAGE_SCOPE);
      } else {
        // Output goes to the enclosing writer when there is body content, otherwise to the page's
        // out; any failure is rethrown as a JspException.
        try {
          (bc != null ? bc.getEnclosingWriter() : this.pageContext.getOut()).print(body);
        } catch (Exception e) {
          throw new JspException("Could not save body");
        }
      }

      // Returning SKIP_BODY makes the body evaluate only once.
      return SKIP_BODY;
    }

    public int doEndTag() throws JspException {
      // An empty body is never evaluated, so doAfterBody has not run and runs here.
      if (bodyContent == null)
        doAfterBody();
      // Resetting after each use keeps one use's attributes from carrying into the next use of the
      // same handler.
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

    /**
     * Converts the passed HTML form encoded string into its decoded counterpart.  Specifics:
     * <br>
     * 1. Input may be of zero length.
     * <br>
     * 2. Plus characters are converted back to ASCII space characters.
     * <br>
     * 3. Hex values are converted back to characters. A percent sign that is not followed by
     * 2 hex digits is kept as it is.
     * <br>
     * 4. All other characters are appended to the return string without any change.
     *
     * @param inputString Form URL encoded String
     *
     * @return Decoded form of input String
     */
    private String decode(String inputString) {
        StringBuffer outBuf = new StringBuffer(0);
        char ch = ' ';
        char hexValue;

        // Each character is examined once, and i also advances inside the hex loop, which consumes
        // the two digits after a percent sign.
        for (int i = 0; i < inputString.length(); i++) {
          ch = inputString.charAt(i);
          // A plus sign becomes a space. A percent sign is decoded only when at least two more
          // characters follow and both are hex digits, so "a+b%2" gives "a b%2".
          if (ch == '+')
            outBuf.append(' ');
          else if (ch == '%' && i + 2 < inputString.length()
              && inputString.substring(i + 1, i + 3).matches("[0-9A-Fa-f]{2}")) {
            // For "%4A" the value goes 0*16+4 = 4, then 4*16+10 = 74, which is appended as the
            // char 'J'.
            hexValue = 0;
            for (int j = 0; j < 2; j++) {
              hexValue *= 16;
              ch = inputString.charAt(++i);
              if (ch >= '0' && ch <= '9') {
                hexValue = (char) (hexValue + (ch - '0'));
              }
              else if (ch >= 'A' && ch <= 'F') {
                // Upper-case hex letters are handled by this switch and lower-case ones by the
                // switch below. The earlier regex check guarantees that one of the three branches
                // matches.
                switch (ch) {
                    case 'A':
                    case 'a':
                    hexValue = (char) (hexValue + 10);
                    break;
                    case 'B':
                    case 'b':
                    hexValue = (char) (hexValue + 11);
                    break;
                    case 'C':
                    case 'c':
                    hexValue = (char) (hexValue + 12);
                    break;
                    case 'D':
                    case 'd':
                    hexValue = (char) (hexValue + 13);
                    break;
                    case 'E':
                    case 'e':
                    hexValue = (char) (hexValue + 14);
                    break;
                    case 'F':
                    case 'f':
                    hexValue = (char) (hexValue + 15);
                    break;
                }
              }
            else if (ch >= 'a' && ch <= 'f') {
            switch (ch) {
                case 'A':
                case 'a':
                hexValue = (char) (hexValue + 10);
                break;
                case 'B':
                case 'b':
                hexValue = (char) (hexValue + 11);
                break;
                case 'C':
                case 'c':
                hexValue = (char) (hexValue + 12);
                break;
                case 'D':
                case 'd':
                hexValue = (char) (hexValue + 13);
                break;
                case 'E':
                case 'e':
                hexValue = (char) (hexValue + 14);
                break;
                case 'F':
                case 'f':
                hexValue = (char) (hexValue + 15);
                break;
                }
              }
              else
                break;
            }
            // The decoded value is appended as a single char.
            outBuf.append(hexValue);
          }
        else
          outBuf.append(ch);
      }
      return outBuf.toString();
    }
}
