/*
 * Maps a tag name, or the site a question comes from, to a prettify language hint string such as
 * "lang-py" or "default". Two static maps are filled once by the static initializer, and only four
 * lookup methods read them afterwards. containsTag and get(String) look up the tag table by exact
 * key. containsSite and get(Site) first parse the site's URL with Android's Uri, then look up the
 * bare host in the site table. A null from either get means no entry, which is the same question
 * the matching contains method answers as a boolean.
 */
package com.dorratia.shared.utils;

import android.net.Uri;

import com.dorratia.stacman.Site;

import java.util.HashMap;

/**
 * Holds only static state and static methods, so there is nothing to set up per instance, and
 * every caller sees the same two tables.
 */
public class PrettifyHinter {

    /**
     * Tag table, keyed by the exact tag string. Every value is either "default" or a "lang-" class
     * name. Every key written here is lowercase and HashMap matching is case-sensitive, so
     * "Python" finds nothing while "python" gives "lang-py". Only the static block below writes to
     * this map.
     */
    private static HashMap<String, String> prettifyHints = new HashMap<String, String>();
    /**
     * Keyed by bare host, with no scheme, port or path, e.g. "tex.dorratia.com". Any other
     * subdomain of the same site does not match.
     */
    private static HashMap<String, String> prettifySiteHints = new HashMap<String, String>();

    static {

        // language hints supported by prettify
        prettifyHints.put("apollo", "lang-apollo"); // Apollo files
        // A put with a key that is already present replaces its value, so in this first group an
        // entry keeps its value only if the common-tags group below does not repeat that key with
        // a different one.
        prettifyHints.put("basic", "lang-basic"); // Basic files
        prettifyHints.put("clj", "lang-clj"); // Clojure files
        prettifyHints.put("css", "lang-css"); // CSS files
        // These css aliases keep "lang-css", but plain "css" and "css3" are put again further down
        // with "default", and that later value is the one get returns.
        prettifyHints.put("css2", "lang-css");
        prettifyHints.put("css2.1", "lang-css");
        prettifyHints.put("css3", "lang-css");
        prettifyHints.put("dart", "lang-dart"); // Dart files
        prettifyHints.put("erlang", "lang-erlang"); // Erlang files
        // Overwritten further down: get("go") ends up returning "default", not "lang-go".
        prettifyHints.put("go", "lang-go"); // GO files
        prettifyHints.put("haskell", "lang-hs"); // Haskell files
        prettifyHints.put("lisp", "lang-lisp"); // Lisp files
        prettifyHints.put("llvm", "lang-llvm"); // Llvm files
        prettifyHints.put("lua", "lang-lua"); // Lua files
        // "matlab" is later replaced with "default", while "octave" is never repeated and keeps
        // "lang-matlab".
        prettifyHints.put("matlab", "lang-matlab"); // Matlab files
        prettifyHints.put("octave", "lang-matlab");
        prettifyHints.put("ml", "lang-ml");
        prettifyHints.put("mumps", "lang-mumps"); // Mumps files
        prettifyHints.put("nemerle", "lang-nemerle"); // Nemerle files
        prettifyHints.put("pascal", "lang-pascal"); // Pascal files
        prettifyHints.put("proto", "lang-proto"); // Proto files
        // "r" is later replaced with "default", while "rd" keeps "lang-rd".
        prettifyHints.put("r", "lang-r"); // R files
        prettifyHints.put("rd", "lang-rd"); // Rd files
        prettifyHints.put("scala", "lang-scala"); // Scala files
        prettifyHints.put("sql", "lang-sql"); // SQL files
        // Later replaced with "default", so get("tcl") returns "default".
        prettifyHints.put("tcl", "lang-tcl"); // TCL files
        prettifyHints.put("tex", "lang-tex"); // TeX files
        prettifyHints.put("latex", "lang-tex");
        prettifyHints.put("vb", "lang-vb"); // VB files
        prettifyHints.put("vhdl", "lang-vhdl"); // VHDL files
        prettifyHints.put("xquery", "lang-xq"); // XQuery files
        prettifyHints.put("yaml", "lang-yaml"); // Yaml files

        // common tags
        prettifyHints.put(".net", "default");
        // The methods here give "default" no special handling. It is stored and returned like any
        // other hint string, and containsTag is true for these keys.
        prettifyHints.put("html", "default");
        prettifyHints.put("javascript", "default");
        // Second put for "css": from here on the value is "default", replacing the "lang-css"
        // stored above.
        prettifyHints.put("css", "default");
        prettifyHints.put("php", "lang-php");
        prettifyHints.put("c", "lang-c");
        // Keys with symbols are plain strings matched exactly. "c#" and "c++" hit, but "C#" or
        // "c-sharp" do not.
        prettifyHints.put("c#", "lang-cs");
        prettifyHints.put("c++", "lang-cpp");
        prettifyHints.put("ruby", "lang-rb");
        // "lisp" is repeated with its earlier value, so this put changes nothing. The same holds
        // for the repeats of sql, haskell, pascal, scala, lua, ml and vhdl.
        prettifyHints.put("lisp", "lang-lisp");
        prettifyHints.put("python", "lang-py");
        prettifyHints.put("java", "lang-java");
        prettifyHints.put("regex", "default");
        prettifyHints.put("xml", "lang-xml");
        prettifyHints.put("mysql", "lang-sql");
        prettifyHints.put("sql", "lang-sql");
        prettifyHints.put("tsql", "lang-sql");
        prettifyHints.put("linq", "default");
        prettifyHints.put("flex", "default");
        prettifyHints.put("vb.net", "lang-vb");
        prettifyHints.put("sql-server", "lang-sql");
        prettifyHints.put("asp.net", "default");
        prettifyHints.put("delphi", "lang-pascal");
        prettifyHints.put("sqlite", "lang-sql");
        prettifyHints.put("ant", "lang-xml");
        prettifyHints.put("vb6", "lang-vb");
        prettifyHints.put("iphone", "default");
        prettifyHints.put("oracle", "lang-sql");
        prettifyHints.put("django", "default");
        prettifyHints.put("postgresql", "lang-sql");
        prettifyHints.put("msbuild", "lang-xml");
        prettifyHints.put("xslt", "lang-xml");
        prettifyHints.put("flash", "default");
        prettifyHints.put("nhibernate", "default");
        prettifyHints.put("ajax", "default");
        prettifyHints.put("silverlight", "default");
        prettifyHints.put("wpf", "default");
        prettifyHints.put("wordpress", "default");
        prettifyHints.put("bash", "lang-bsh");
        prettifyHints.put("shell", "lang-sh");
        prettifyHints.put("coldfusion", "default");
        prettifyHints.put("asp.net-mvc", "default");
        prettifyHints.put("vbscript", "lang-vb");
        prettifyHints.put("mono", "default");
        prettifyHints.put("perl", "lang-perl");
        prettifyHints.put("xhtml", "lang-html");
        prettifyHints.put("sharepoint", "default");
        prettifyHints.put("wcf", "default");
        prettifyHints.put("vsx", "lang-cs");
        prettifyHints.put("jquery", "default");
        prettifyHints.put("grails", "default");
        prettifyHints.put("groovy", "default");
        // Replaces the "lang-matlab" stored in the first group, so get("matlab") returns
        // "default".
        prettifyHints.put("matlab", "default");
        prettifyHints.put("winapi", "default");
        prettifyHints.put("jsf", "default");
        prettifyHints.put("html5", "default");
        prettifyHints.put("xcode", "default");
        prettifyHints.put("awk", "default");
        prettifyHints.put("scheme", "lang-lisp");
        prettifyHints.put("cocoa", "lang-c");
        prettifyHints.put("lua", "lang-lua");
        prettifyHints.put("swing", "default");
        prettifyHints.put("xaml", "lang-xml");
        prettifyHints.put("activerecord", "default");
        prettifyHints.put("qt", "lang-cpp");
        prettifyHints.put("jboss", "default");
        prettifyHints.put("f#", "lang-ml");
        prettifyHints.put("spring", "default");
        prettifyHints.put("xpath", "default");
        prettifyHints.put("svg", "default");
        prettifyHints.put("android", "default");
        prettifyHints.put("cocoa-touch", "lang-c");
        prettifyHints.put("vba", "lang-vb");
        prettifyHints.put("gcc", "lang-c");
        prettifyHints.put("json", "default");
        prettifyHints.put("xsd", "default");
        prettifyHints.put("jsp", "default");
        prettifyHints.put("soap", "default");
        prettifyHints.put("dom", "default");
        prettifyHints.put("boost", "lang-c");
        prettifyHints.put("actionscript", "lang-js");
        prettifyHints.put("greasemonkey", "lang-js");
        prettifyHints.put("ocaml", "lang-ml");
        prettifyHints.put("maven-2", "default");
        prettifyHints.put("haskell", "lang-hs");
        prettifyHints.put("pascal", "lang-pascal");
        prettifyHints.put("plsql", "lang-sql");
        prettifyHints.put("netbeans", "default");
        prettifyHints.put("symfony1", "lang-php");
        prettifyHints.put("stored-procedures", "lang-sql");
        prettifyHints.put("entity-framework", "default");
        prettifyHints.put("hibernate", "default");
        prettifyHints.put("stl", "lang-c");
        prettifyHints.put("servlets", "default");
        prettifyHints.put("cuda", "default");
        prettifyHints.put("csh", "lang-csh");
        prettifyHints.put("zend-framework", "default");
        prettifyHints.put("jpa", "default");
        prettifyHints.put("compact-framework", "default");
        prettifyHints.put("rspec", "lang-rb");
        prettifyHints.put("scala", "lang-scala");
        prettifyHints.put("wolfram-mathematica", "lang-js");
        prettifyHints.put("elisp", "lang-lisp");
        prettifyHints.put("drupal", "default");
        prettifyHints.put("sql-injection", "lang-sql");
        prettifyHints.put("cakephp", "default");
        prettifyHints.put("jstl", "default");
        prettifyHints.put("javafx", "lang-java");
        prettifyHints.put("codeigniter", "default");
        prettifyHints.put("extjs", "default");
        prettifyHints.put("jquery-ui", "default");
        prettifyHints.put("haxe", "default");
        prettifyHints.put("xsl-fo", "lang-xml");
        // Replaces "lang-r" from the first group, so get("r") returns "default".
        prettifyHints.put("r", "default");
        prettifyHints.put("wix", "lang-xml");
        prettifyHints.put("sql-server-2005", "lang-sql");
        prettifyHints.put("c++-cli", "lang-cpp");
        prettifyHints.put("ruby-on-rails", "default");
        prettifyHints.put("freepascal", "lang-pascal");
        prettifyHints.put("asp.net-ajax", "default");
        prettifyHints.put("sql-server-2000", "lang-sql");
        prettifyHints.put("ml", "lang-ml");
        prettifyHints.put("web2py", "lang-py");
        prettifyHints.put("qt4", "default");
        // Replaces "lang-tcl" from the first group, so get("tcl") returns "default".
        prettifyHints.put("tcl", "default");
        prettifyHints.put("glassfish", "lang-java");
        prettifyHints.put("clojure", "lang-lisp");
        prettifyHints.put("el", "default");
        prettifyHints.put("objective-c", "lang-c");
        prettifyHints.put("spring-mvc", "default");
        prettifyHints.put("common-lisp", "lang-lisp");
        prettifyHints.put("matplotlib", "default");
        prettifyHints.put("sharepoint-2007", "default");
        prettifyHints.put("wix3", "lang-xml");
        prettifyHints.put("c++0x", "lang-cpp");
        prettifyHints.put("sml", "lang-ml");
        prettifyHints.put("sql-server-2005-express", "lang-sql");
        prettifyHints.put(".net-4.0", "default");
        prettifyHints.put("flex3", "default");
        prettifyHints.put("jquery-plugins", "default");
        prettifyHints.put("sh", "lang-sh");
        prettifyHints.put("itext", "lang-java");
        prettifyHints.put("vhdl", "lang-vhdl");
        prettifyHints.put("javascript-events", "default");
        prettifyHints.put("python-2.x", "lang-py");
        prettifyHints.put("mvvm", "lang-xml");
        prettifyHints.put("excel-vba", "lang-vb");
        prettifyHints.put("actionscript-3", "default");
        prettifyHints.put("python-2.6", "lang-py");
        prettifyHints.put("magento", "default");
        prettifyHints.put("python-2.1", "lang-py");
        prettifyHints.put("fluent-nhibernate", "default");
        // Replaces "lang-go" from the first group.
        prettifyHints.put("go", "default");
        prettifyHints.put("itextsharp", "lang-cs");
        prettifyHints.put("jquery-ajax", "default");
        // Replaces the "lang-css" given to "css3" in the first group, so it now matches plain
        // "css" at "default".
        prettifyHints.put("css3", "default");
        prettifyHints.put("protocol-buffers", "lang-proto");
        prettifyHints.put("python-2.4", "lang-py");
        prettifyHints.put("jquery-selectors", "default");
        prettifyHints.put("pylab", "default");
        prettifyHints.put("object-pascal", "lang-pascal");
        prettifyHints.put("sql-server-2008-express", "lang-sql");
        prettifyHints.put("python-2.5", "lang-py");
        prettifyHints.put("asp-classic", "default");
        prettifyHints.put("uikit", "default");
        prettifyHints.put("silverlight-3.0", "default");
        prettifyHints.put("sql-server-7", "lang-sql");
        prettifyHints.put("yii", "lang-php");
        prettifyHints.put("java-me", "lang-java");
        prettifyHints.put("java-ee", "default");
        prettifyHints.put("sql-server-express", "lang-sql");
        prettifyHints.put("sqlite3", "lang-sql");
        prettifyHints.put(".net-3.5", "default");
        prettifyHints.put("sql-server-2008", "lang-sql");
        prettifyHints.put("userscripts", "lang-js");
        prettifyHints.put("sql-server-ce", "lang-sql");
        prettifyHints.put("python-3.1", "lang-py");
        prettifyHints.put("linq-to-sql", "default");
        prettifyHints.put(".net-2.0", "default");
        prettifyHints.put("sql-server-2008-r2", "lang-sql");
        prettifyHints.put("visual-c++", "lang-c");
        prettifyHints.put("vaadin", "default");
        prettifyHints.put("winforms", "default");
        prettifyHints.put("wix2", "lang-xml");
        prettifyHints.put("drupal-6", "default");
        prettifyHints.put("workflow-foundation-4", "lang-cs");
        prettifyHints.put("silverlight-4.0", "default");
        prettifyHints.put("node.js", "lang-js");
        prettifyHints.put("python-imaging-library", "lang-py");
        prettifyHints.put("wix-extension", "lang-xml");
        prettifyHints.put("wixlib", "lang-xml");
        prettifyHints.put("wix3.5", "lang-xml");
        prettifyHints.put("flask", "lang-py");
        prettifyHints.put("turbo-pascal", "lang-pascal");
        prettifyHints.put("ravendb", "default");
        prettifyHints.put("substance", "lang-java");
        prettifyHints.put("coffeescript", "default");
        prettifyHints.put("symfony2", "lang-php");
        prettifyHints.put("ios", "default");
        prettifyHints.put("python-2.7", "lang-py");
        prettifyHints.put("razor", "default");
        prettifyHints.put("jsf-2", "default");
        prettifyHints.put("servlet-filters", "default");
        prettifyHints.put("python-3.x", "lang-py");
        prettifyHints.put("jsoup", "lang-java");
        prettifyHints.put("jquery-mobile", "default");
        prettifyHints.put("sql-server-express-2005", "lang-sql");
        prettifyHints.put("ef-code-first", "default");
        prettifyHints.put("backbone.js", "default");
        prettifyHints.put("wix3.6", "lang-xml");
        prettifyHints.put("sql-server-ce-4", "lang-sql");
        prettifyHints.put("ruby-on-rails-3", "lang-rb");
        prettifyHints.put("c#-3.0", "default");
        prettifyHints.put("c#-4.0", "lang-cs");
        prettifyHints.put("sql-server-2008r2-express", "lang-sql");
        prettifyHints.put("python-2.3", "lang-py");
        prettifyHints.put("wixsharp", "lang-xml");
        prettifyHints.put("python-3.2", "lang-py");
        prettifyHints.put("asp.net-mvc-3", "lang-cs");
        prettifyHints.put("wix-iisextension", "lang-xml");
        prettifyHints.put("dapper", "default");
        prettifyHints.put("ruby-on-rails-3.1", "lang-rb");
        prettifyHints.put("javafx-2", "lang-java");
        prettifyHints.put("sql-server-express-2008", "lang-sql");
        prettifyHints.put("mvc-mini-profiler", "default");
        prettifyHints.put("d3.js", "lang-js");
        prettifyHints.put("asp.net-mvc-4", "lang-cs");
        prettifyHints.put("python-3.3", "lang-py");
        prettifyHints.put("twitter-bootstrap", "default");
        prettifyHints.put("c++11", "lang-cpp");
        prettifyHints.put("c++-cx", "lang-cpp");
        prettifyHints.put("c++-amp", "lang-cpp");
        prettifyHints.put("python-2.2", "lang-py");
        prettifyHints.put("sql-server-2012", "lang-sql");
        prettifyHints.put("ember.js", "default");
        prettifyHints.put("content-script", "lang-js");
        prettifyHints.put("angularjs", "default");
        prettifyHints.put("knockout.js", "lang-js");
        prettifyHints.put("sql-server-2012-express", "lang-sql");
        prettifyHints.put("sql-loader", "lang-sql");
        prettifyHints.put("phalcon", "lang-php");
        prettifyHints.put("knockback.js", "lang-js");
        prettifyHints.put("typescript", "lang-js");
        prettifyHints.put("ruby-on-rails-4", "lang-rb");
        prettifyHints.put("wix3.7", "lang-xml");
        prettifyHints.put("laravel-4", "default");
        prettifyHints.put("ncml", "lang-xml");
        prettifyHints.put("iswix", "lang-xml");
        prettifyHints.put("wix3.8", "lang-xml");
        // Last tag entry. After this line the tag table is final for the life of the class,
        // because no shown method writes to it.
        prettifyHints.put("stackexchange.redis", "lang-cs");

        //site-specific prettify hints
        prettifySiteHints.put("tex.dorratia.com", "lang-tex");
        // Site entries are keyed by bare host only. They are consulted by a separate path from
        // tags, so a site hint such as "lang-mma" need not exist as a value in the tag table.
        prettifySiteHints.put("dba.dorratia.com", "lang-sql");
        prettifySiteHints.put("mathematica.dorratia.com", "lang-mma");
        prettifySiteHints.put("blender.dorratia.com", "lang-py");
    }

    /**
     * Exact, case-sensitive key test. A null tagName gives false, because no null key is ever put.
     * A true result means get(tagName) returns a non-null string, since no null value is ever
     * stored.
     */
    public static boolean containsTag(String tagName) {
        return prettifyHints.containsKey(tagName);
    }

    /**
     * Returns the stored hint or null when the tag is absent. Because repeated keys keep their
     * last value, get("css") gives "default" and get("css2") gives "lang-css".
     */
    public static String get(String tagName) {
        return prettifyHints.get(tagName);
    }

    /**
     * Both guards return false before any parsing, so a missing site or site URL counts as "no
     * site hint" rather than an error.
     */
    public static boolean containsSite(Site site) {
        if (site == null || site.getSiteUrl() == null)
            return false;
        String host = Uri.parse(site.getSiteUrl()).getHost();
        return host != null && prettifySiteHints.containsKey(host);
    }

    public static String get(Site site) {
        if (site == null || site.getSiteUrl() == null)
            return null;
        // Parsed again here rather than shared with containsSite, so calling both methods for one
        // site parses the URL twice.
        String host = Uri.parse(site.getSiteUrl()).getHost();
        // A URL that parses without an authority part ends here with null, before the map is
        // touched.
        if (host == null)
            return null;
        else
            return prettifySiteHints.get(host);
    }

}
