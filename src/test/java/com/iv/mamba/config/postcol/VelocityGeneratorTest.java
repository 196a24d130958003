/*
 * Checks that the generator turns a Postman collection file into a contract class source and a
 * matching properties file, and that PostmanCollection prints both the raw collection and its
 * parsed object form. The first test points the generator's static outputDir at a temporary folder
 * before calling main, then reads the generated files back. The second test captures console
 * output while main runs and restores the console afterwards.
 */
package com.iv.mamba.config.postcol;

import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class VelocityGeneratorTest {

    private static final String collection = "src/test/resources/orders.postman_collection.json";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void generatesContractClassAndProperties() throws Exception {
        VelocityGenerator.outputDir = folder.getRoot() + "/";
        VelocityGenerator.main(new String[]{collection});

        String java = new String(Files.readAllBytes(Paths.get(VelocityGenerator.outputDir, "OrderApi.java")));
        // The generated class is expected to have no package declaration.
        assertFalse(java, java.contains("package"));
        assertTrue(java, java.contains("@RunWith(MambaRunner.class)\n@FeatureInfo(name = \"OrderApi\")\n@FixMethodOrder(MethodSorters.NAME_ASCENDING)\npublic class OrderApi {"));
        assertTrue(java, java.contains("ConfigurationReader.loadProperties(\"OrderApi.properties\");"));
        assertTrue(java, java.contains("    @Test\n    @ContractInfo(contractName = \"OrderApi.test001_Create_order\")\n"
                + "    @ExtractInfo(extractField = {\"orderId:replace-with-jsonpath\"})\n    public void test001_Create_order() {"));
        assertTrue(java, java.contains("@ContractInfo(contractName = \"OrderApi.test002_Find_orders\")\n    public void test002_Find_orders() {"));

        Properties properties = new Properties();
        properties.load(new FileReader(VelocityGenerator.outputDir + "OrderApi.properties"));
        assertEquals("POST", properties.getProperty("OrderApi.test001_Create_order.method"));
        assertEquals("http://localhost:8089/orders", properties.getProperty("OrderApi.test001_Create_order.url"));
        // Headers are expected as key:value pairs joined by commas, with the {{trace}} placeholder
        // kept unchanged.
        assertEquals("Content-Type:application/json,X-Trace:{{trace}}", properties.getProperty("OrderApi.test001_Create_order.header"));
        assertEquals("{\n  \"sku\": \"B-1\"\n}", properties.getProperty("OrderApi.test001_Create_order.body"));
        // The second request's body is expected as a single JSON object holding variables and
        // query.
        assertEquals("{\"variables\":{\"first\":2},\"query\":\"query ($first: Int) { orders(first: $first) { id } }\"}", properties.getProperty("OrderApi.test002_Find_orders.body"));
    }

    @Test
    public void printsCollectionAndParsedForm() throws Exception {
        // The original streams are kept so that the finally block can restore them; otherwise
        // later tests would write into this buffer.
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            System.setOut(new PrintStream(printed, true));
            // Both streams write to one buffer, so the checks pass whichever stream main uses.
            System.setErr(new PrintStream(printed, true));
            PostmanCollection.main(new String[]{collection});
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        String text = printed.toString();
        assertTrue(text, text.contains("\"info\": { \"name\": \"Order-api\" },"));
        assertTrue(text, text.contains("ParsedObj:PostmanCollection(info=PostmanInfo(name=Order-api), items=[PostmanItem(name=Create order, "
                + "request=PostmanRequest(method=POST, header=[PostmanHeader(key=Content-Type, value=application/json)"));
    }
}
