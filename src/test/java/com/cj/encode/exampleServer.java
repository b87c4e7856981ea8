package com.cj.encode;

import java.io.File;

import org.apache.catalina.startup.Tomcat;

/**
 * Starts embedded Tomcat 9 with a folder as its root webapp; the tags and their descriptor come
 * from the class path. Run as it is, it serves the example page on port 8080.
 */
public class exampleServer {
    public static Tomcat start(int port, String dir) throws Exception {
      Tomcat tomcat = new Tomcat();
      tomcat.setBaseDir("target/tomcat");
      tomcat.setPort(port);
      tomcat.getConnector();
      tomcat.addWebapp("", new File(dir).getAbsolutePath());
      tomcat.start();
      return tomcat;
    }

    public static void main(String[] args) throws Exception {
      start(8080, "example").getServer().await();
    }
}
