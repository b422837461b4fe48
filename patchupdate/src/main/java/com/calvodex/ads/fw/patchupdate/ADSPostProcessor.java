package com.calvodex.ads.fw.patchupdate;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.persistence.ConfigurationParser;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;
import com.calvodex.ads.fw.util.ConnectionUtil;
import com.calvodex.ads.fw.util.ProductAccessHostHandler;

import java.io.File;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.json.JSONArray;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ADSPostProcessor
{
	private static String productHome = UpdateUtil.getProductHome();
	private static final Logger LOGGER = Logger.getLogger(ADSPostProcessor.class.getName());
	
	public static void updatePresistanceConfigurationBackup() throws Exception
	{
		/* first copying original customer config file to old file */
		String customerConfig = productHome +File.separator+ "conf" +File.separator+ "customer-config.xml";
		String oldCustomerConfig = productHome +File.separator+ "conf" +File.separator+ "customer-config.xml.old";
		// This copy has to come first, because everything below reads from and writes to the .old
		// file.
		UpdateUtil.copyFile(new File(customerConfig), new File(oldCustomerConfig));
		
		String oldPeristanceConfig = productHome+File.separator+"conf"+File.separator+"Persistence"+File.separator+"persistence-configurations.xml.old";
		
		HashMap<String, String> oldconfNameVsValue = new HashMap<String, String>();
		
		/* populating old persistence config */
		ConfigurationParser parser = new ConfigurationParser(oldPeristanceConfig);
		// Each configuration name maps to its value from the old persistence file; these values
		// are written back into the customer config below.
		oldconfNameVsValue.putAll(parser.getConfigurationValues());
		
		/* updating from old configuration */
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		// External entities are turned off, so entity declarations in the config file cannot pull
		// in outside files or URLs while it is parsed.
		docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
		// Parsing reads the .old copy, not the live customer-config.xml, so the live file stays
		// untouched and only the copy receives the restored values. The parser closes the file.
		Document doc = docBuilder.parse(new File(oldCustomerConfig));
		doc.setXmlStandalone(true);
		NodeList attributes = doc.getElementsByTagName("configuration");
		Element ele;
		for (int i = 0; i < attributes.getLength(); i++)
		{
			ele = ((Element) attributes.item(i));
			String attributeName = ele.getAttribute("name");
			// Any configuration name missing from the old persistence file keeps the element's own
			// value.
			ele.setAttribute("value", oldconfNameVsValue.getOrDefault(attributeName, ele.getAttribute("value")));
		}
		doc.getDocumentElement().normalize();
		TransformerFactory tfac = TransformerFactory.newInstance();
//		Handles formating of XML on saving
		tfac.setAttribute("indent-number", 4);
		Transformer transformer = tfac.newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
		DOMSource doms = new DOMSource(doc);
		// The rewrite goes back into the .old copy that was just parsed; the transformer replaces
		// the whole copy and closes the file when done.
		StreamResult stream = new StreamResult(new File(oldCustomerConfig));
		transformer.transform(doms, stream);
//		deletes old persistence config file
		UpdateUtil.deleteFiles(new JSONArray().put(oldPeristanceConfig));
	}
	
	public static void migrateCustomAllowFrameUrls() throws DataAccessException
	{
		LOGGER.log(Level.INFO, "Going to migrate CUSTOM_ALLOW_FROM_FRAME_URLS to FwProductAccessHosts Table");
		String filterParamsTable = "ADSFilterParams";
		Criteria filterParamsCriteria = new Criteria(Column.getColumn(filterParamsTable, "PARAM_NAME"), "CUSTOM_ALLOW_FROM_FRAME_URLS", QueryConstants.EQUAL);
		DataObject dataObject = DataAccess.get(filterParamsTable, filterParamsCriteria);
		Row filterParamsRow = dataObject.getRow(filterParamsTable);
		if(filterParamsRow !=null){
			LOGGER.log(Level.INFO, "Filter Param Found, Migration starts for Custom Hosts");
			HashSet<String> customHosts = new HashSet<String>();
			// PARAM_VALUE holds URLs separated by whitespace; each one is reduced to its host, and
			// the set keeps each host only once.
			for(String frameUrl: filterParamsRow.get("PARAM_VALUE").toString().split("\\s+")){
				LOGGER.log(Level.INFO, "Parsing Custom URI \"{0}\" from FilterParams", new String[] {frameUrl});
				// A malformed URL is logged and skipped; one without a host (such as the empty
				// text before leading whitespace) is skipped.
				try{
					String customHost = URI.create(frameUrl).getHost();
					if(customHost != null){
						customHosts.add(customHost);
					}
				}
				catch(IllegalArgumentException e){
					LOGGER.log(Level.SEVERE, "Unable to Parse Custom URI \"{0}\"", new String[] {frameUrl});
				}
			}
			
			WritableDataObject object = new WritableDataObject();
			Iterator productIterator = DataAccess.get("ADSProductDetails", (Criteria) null).getRows("ADSProductDetails");
			while(productIterator.hasNext()){
				Row adsProductDetailsRow = (Row) productIterator.next();
				Long productId = (Long) adsProductDetailsRow.get("PRODUCT_ID");
				String productHost = (String)adsProductDetailsRow.get("HOST");
				for(String customHost : customHosts){
					try{
						// A host that cannot be resolved is only logged, and matching continues
						// with the remaining hosts and products.
						if(ConnectionUtil.hasSameHostAddress(customHost, productHost)){
							// A custom host is bound to every product whose HOST resolves to the
							// same address.
							object.addRow(ProductAccessHostHandler.constructHostRow(productId, customHost, null, true));
						}
					}
					catch(UnknownHostException e){
						LOGGER.log(Level.SEVERE, "Unable to Find the Proper DNS Entries for Custom Host {0}", new String[] {customHost});
					}
				}
			}
			// Nothing is written when no host matched any product.
			if(!object.isEmpty()){
				DataAccess.add(object);
			}
		}
		
	}

}
