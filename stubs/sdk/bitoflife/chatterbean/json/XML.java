// Stand-in for ChatterBean's bitoflife.chatterbean.json.XML (ChatterBean is not served): XML text
// to JSON. The document becomes {root: value}; an element with only text becomes its trimmed
// text, any other element an object of its attributes and child elements (a repeated child name
// becoming an array), with its own text, if any, under "content".
package bitoflife.chatterbean.json;

import org.json.JSONException;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

public class XML {
    public static JSONObject toJSONObject(String xml) throws JSONException {
        Element root;
        try {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml))).getDocumentElement();
        } catch (Exception e) {
            throw new JSONException("Not well-formed XML: " + e.getMessage());
        }
        JSONObject json = new JSONObject();
        json.put(root.getTagName(), valueOf(root));
        return json;
    }

    private static Object valueOf(Element element) throws JSONException {
        JSONObject object = new JSONObject();
        StringBuilder text = new StringBuilder();
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            object.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
        }
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child instanceof Element) {
                String name = ((Element) child).getTagName();
                Object value = valueOf((Element) child);
                Object existing = object.opt(name);
                if (existing == null) {
                    object.put(name, value);
                } else if (existing instanceof org.json.JSONArray) {
                    ((org.json.JSONArray) existing).put(value);
                } else {
                    object.put(name, new org.json.JSONArray().put(existing).put(value));
                }
            } else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(child.getNodeValue());
            }
        }
        String content = text.toString().trim();
        if (object.length() == 0) {
            return content;
        }
        if (!content.isEmpty()) {
            object.put("content", content);
        }
        return object;
    }
}
