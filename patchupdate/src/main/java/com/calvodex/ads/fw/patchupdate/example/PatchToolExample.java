/*
 * Runs two ADSPostProcessor steps against stored rows and prints what they left behind. It first
 * stores one ADSFilterParams row and one ADSProductDetails row per product argument. Next it
 * rebuilds the customer-config.xml.old copy and prints it. Then it moves the custom frame URLs
 * into FwProductAccessHosts and prints every row of that table.
 */
package com.calvodex.ads.fw.patchupdate.example;

import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;
import com.calvodex.ads.fw.patchupdate.ADSPostProcessor;
import com.calvodex.ads.fw.patchupdate.UpdateUtil;
import com.calvodex.ads.fw.util.ProductAccessHostHandler;

import java.io.File;
import java.nio.file.Files;
import java.util.Iterator;

/**
 * The README's example: does the patch tool's part for the product home of the product.home
 * setting. Arguments: the CUSTOM_ALLOW_FROM_FRAME_URLS value, then one productId=host per product.
 */
public class PatchToolExample
{
	public static void main(String[] args) throws Exception
	{
		WritableDataObject rows = new WritableDataObject();
		Row filterParams = new Row("ADSFilterParams");
		filterParams.set("PARAM_NAME", "CUSTOM_ALLOW_FROM_FRAME_URLS");
		filterParams.set("PARAM_VALUE", args[0]);
		rows.addRow(filterParams);
		for (int i = 1; i < args.length; i++)
		{
			Row product = new Row("ADSProductDetails");
			// Each later argument is split at "=": "1=localhost" gives product 1 with host
			// localhost. An argument without "=" throws, and anything after a second "=" is
			// dropped.
			product.set("PRODUCT_ID", Long.valueOf(args[i].split("=")[0]));
			product.set("HOST", args[i].split("=")[1]);
			rows.addRow(product);
		}
		// The rows must be stored before either step runs, because both steps read them from the
		// database.
		DataAccess.add(rows);

		ADSPostProcessor.updatePresistanceConfigurationBackup();
		File conf = new File(UpdateUtil.getProductHome(), "conf");
		System.out.println("conf/customer-config.xml.old now reads:");
		System.out.println(Files.readString(new File(conf, "customer-config.xml.old").toPath()));
		// Prints false when the backup step has removed the old persistence file, as it does when
		// that file exists.
		System.out.println("conf/Persistence/persistence-configurations.xml.old exists: "
				+ new File(conf, "Persistence/persistence-configurations.xml.old").exists());

		ADSPostProcessor.migrateCustomAllowFrameUrls();
		System.out.println("FwProductAccessHosts rows:");
		// A null criteria reads every row of the table, so rows added by earlier runs are listed
		// too.
		Iterator<Row> hosts = DataAccess.get(ProductAccessHostHandler.TABLE, null).getRows(ProductAccessHostHandler.TABLE);
		while (hosts.hasNext())
		{
			Row host = hosts.next();
			System.out.println("  product " + host.get(ProductAccessHostHandler.PRODUCT_ID) + ", host " + host.get(ProductAccessHostHandler.HOST)
					+ ", custom " + host.get(ProductAccessHostHandler.IS_CUSTOM));
		}
	}
}
