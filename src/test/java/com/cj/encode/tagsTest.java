/*
 * Starts Tomcat serving src/test/webapp, fetches tags.jsp once before all tests and checks each
 * case's expected output line against that shared page text, then stops and destroys the server
 * after all tests.
 */
package com.cj.encode;

import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.apache.catalina.startup.Tomcat;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the tags in Tomcat through their descriptor and src/test/webapp/tags.jsp, one line of that
 * page a case.
 */
public class tagsTest {
    static Tomcat tomcat;
    static String page;

    @BeforeClass
    public static void load() throws Exception {
      // Port 0 lets the system pick a free port, so the real port is read back from the connector
      // once the server has started.
      tomcat = exampleServer.start(0, "src/test/webapp");
      URL url = new URL("http://localhost:" + tomcat.getConnector().getLocalPort() + "/tags.jsp");
      try (InputStream in = url.openStream(); Scanner s = new Scanner(in, "UTF-8")) {
        // The \A delimiter matches only at the start of input, so next() returns the whole
        // response as one token.
        page = s.useDelimiter("\\A").next();
      }
    }

    @AfterClass
    public static void stop() throws Exception {
      tomcat.stop();
      tomcat.destroy();
    }

    static void assertLine(String line) {
      // Wrapping the line in newlines makes it match only a complete line, not text inside a
      // longer one.
      assertTrue("expected " + line + " in:\n" + page, page.contains("\n" + line + "\n"));
    }

    @Test
    public void encodesTrimmedBody() {
      assertLine("encode body:[a+b%26c%3Dd%2Fe%3Ff]");
    }

    @Test
    public void encodesDataAsGiven() {
      assertLine("encode data:[+a+b+]");
    }

    @Test
    public void decodesPlusAndHexOfEitherCase() {
      assertLine("decode body:[a b&c=/]");
    }

    @Test
    public void decodesDataBeforeBody() {
      assertLine("decode data:[x ??]");
    }

    @Test
    public void keepsPercentWithoutHexDigits() {
      assertLine("decode percent:[100%]");
    }

    @Test
    public void worksOnDataWithEmptyBody() {
      assertLine("empty body:[a+b c d]");
    }

    @Test
    public void storesResultUnderIdAndPrintsNothing() {
      assertLine("id:[] saved:[a+b]");
    }

    @Test
    public void condFalsePassesTextThrough() {
      assertLine("cond body:[ a b ]");
      assertLine("cond data:[a+b]");
    }
}
