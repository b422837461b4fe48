/*
 * Runs the patch post-processing steps against a temporary product home. product.home points at a
 * folder that JUnit creates before the class and deletes after it. The backup step merges old
 * persistence values into a copy of customer-config.xml. The migration step turns a
 * space-separated URL list into per-product access hosts. Rows and files persist across both tests
 * within the run.
 */
package com.calvodex.ads.fw.patchupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;
import com.calvodex.ads.fw.util.ProductAccessHostHandler;

import java.io.File;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ADSPostProcessorTest
{
	@ClassRule
	public static TemporaryFolder productHome = new TemporaryFolder();

	@BeforeClass
	public static void setProductHome()
	{
		System.setProperty("product.home", productHome.getRoot().getPath());
	}

	/**
	 * Writes text under the product home, creating any missing parent folders first; returns the
	 * file.
	 */
	private static File write(String path, String text) throws Exception
	{
		File file = new File(productHome.getRoot(), path);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), text);
		return file;
	}

	@Test
	public void restoresConfigurationValuesIntoTheCopy() throws Exception
	{
		String customerConfig = "<customer-config><configuration name=\"DBName\" value=\"adsm\"/>"
				+ "<configuration name=\"StartDBServer\" value=\"true\"/><configuration name=\"NewSetting\" value=\"keep-me\"/></customer-config>";
		File live = write("conf/customer-config.xml", customerConfig);
		File oldPersistence = write("conf/Persistence/persistence-configurations.xml.old", "<persistence-configurations>"
				+ "<configuration name=\"StartDBServer\" value=\"false\"/><configuration name=\"DBName\" value=\"old_db\"/></persistence-configurations>");

		// The live config sets DBName adsm and StartDBServer true; the old persistence file sets
		// old_db and false.
		ADSPostProcessor.updatePresistanceConfigurationBackup();

		String copy = Files.readString(new File(productHome.getRoot(), "conf/customer-config.xml.old").toPath());
		assertTrue(copy.contains("name=\"DBName\" value=\"old_db\""));
		assertTrue(copy.contains("name=\"StartDBServer\" value=\"false\""));
		// The copy takes old_db and false for the names the old persistence file holds.
		// NewSetting, absent there, keeps its live value.
		assertTrue(copy.contains("name=\"NewSetting\" value=\"keep-me\""));
		assertEquals(customerConfig, Files.readString(live.toPath()));
		// The live file stays byte for byte the same, while the old persistence file is consumed.
		assertFalse(oldPersistence.exists());
	}

	/**
	 * Lists every access-host row as "productId=host" in sorted order, so the result does not
	 * depend on row order. It also fails if any row is not marked custom.
	 */
	private static String accessHosts() throws Exception
	{
		TreeSet<String> hosts = new TreeSet<String>();
		Iterator<Row> rows = DataAccess.get(ProductAccessHostHandler.TABLE, null).getRows(ProductAccessHostHandler.TABLE);
		while (rows.hasNext())
		{
			Row row = rows.next();
			assertEquals(true, row.get(ProductAccessHostHandler.IS_CUSTOM));
			hosts.add(row.get(ProductAccessHostHandler.PRODUCT_ID) + "=" + row.get(ProductAccessHostHandler.HOST));
		}
		return hosts.toString();
	}

	private static Row row(String table, String firstColumn, Object firstValue, String secondColumn, Object secondValue)
	{
		Row row = new Row(table);
		row.set(firstColumn, firstValue);
		row.set(secondColumn, secondValue);
		return row;
	}

	@Test
	public void movesCustomFrameHostsToProductsOfTheSameAddress() throws Exception
	{
		WritableDataObject products = new WritableDataObject();
		products.addRow(row("ADSProductDetails", "PRODUCT_ID", 1L, "HOST", "localhost"));
		products.addRow(row("ADSProductDetails", "PRODUCT_ID", 2L, "HOST", "127.0.0.2"));
		DataAccess.add(products);

		// without the filter row nothing moves
		ADSPostProcessor.migrateCustomAllowFrameUrls();
		assertEquals("[]", accessHosts());

		// leading whitespace (no host), a host that does not resolve and a malformed URL are skipped
		WritableDataObject filterParams = new WritableDataObject();
		filterParams.addRow(row("ADSFilterParams", "PARAM_NAME", "CUSTOM_ALLOW_FROM_FRAME_URLS", "PARAM_VALUE",
				" https://localhost:8443/reports \n http://127.0.0.1/portal https://nohost.invalid/x https://localhost/a%zz"));
		DataAccess.add(filterParams);
		ADSPostProcessor.migrateCustomAllowFrameUrls();
		assertEquals("[1=127.0.0.1, 1=localhost]", accessHosts());
	}
}
