// Stand-in server (see StubServer): the driver's certification (ID card, driving licence, vehicle
// licence, service city) and its review.
package stubserver;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the certification screens submit is kept on the driver account ({@link Accounts.Driver#certification},
 * by the names of the app's DriverBean), so driverInfo reports it. Uploaded pictures are kept as
 * files and reported by their file URL. The review is done at once when submitted: a complete
 * certification (ID card with both sides, name and a valid number; driving licence; vehicle
 * licence; service city) is reviewed (2), an incomplete one is to be corrected (3) and failedInfo
 * names what is missing.
 */
public final class Certification {

    /** The provinces' plate characters. */
    static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";

    private final Accounts accounts;
    private final Path pictures;

    Certification(StubServer server) {
        this.accounts = server.area(Accounts.class);
        try {
            pictures = Files.createTempDirectory("stub-certification");
            pictures.toFile().deleteOnExit();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.route("POST", "/drv/sys/drv-user-info/uploadIdCard", this::uploadIdCard);
        server.route("POST", "/drv/sys/drv-user-info/identity", this::identity);
        server.route("POST", "/drv/sys/drv-user-info/driverLicense", this::driverLicense);
        server.route("POST", "/drv/sys/drv-user-info/carLicense", this::carLicense);
        server.route("POST", "/drv/sys/drv-user-info/review", this::review);
        server.route("POST", "/drv/sys/drv-user-info/review/failedInfo", this::failedInfo);
    }

    // ---- endpoints ----

    private Reply uploadIdCard(Request request) throws IOException {
        Accounts.Driver driver = accounts.driver(request);
        Multipart form = request.multipart();
        String type = form.fields.get("type");
        String field = "1".equals(type) ? "idCardFrontImgPath" : "2".equals(type) ? "idCardBackImgPath" : null;
        if (field == null) {
            return Reply.apiFail("证件面类型错误");
        }
        String url = keep(driver, form, "id_card_" + type);
        if (url == null) {
            return Reply.apiFail("请上传身份证照片");
        }
        driver.certification.put(field, url);
        driver.certification.put("identityStatus", 0);
        return Reply.api(true);
    }

    private Reply identity(Request request) {
        Accounts.Driver driver = accounts.driver(request);
        String name = trim(request.field("real_name"));
        String number = trim(request.field("identity_code"));
        if (name.isEmpty() || number.isEmpty()) {
            return Reply.apiFail("请填写姓名和身份证号");
        }
        driver.drvUserName = name;
        driver.certification.put("idCardNumber", number.toUpperCase());
        return Reply.api(true);
    }

    private Reply driverLicense(Request request) throws IOException {
        Accounts.Driver driver = accounts.driver(request);
        Multipart form = request.multipart();
        String code = trim(form.fields.get("driver_license_code"));
        String first = trim(form.fields.get("first_date"));
        String expiry = trim(form.fields.get("expiry_date"));
        if (code.isEmpty() || first.isEmpty() || expiry.isEmpty()) {
            return Reply.apiFail("请完善驾驶证信息");
        }
        LocalDate firstDate = date(first);
        if (firstDate == null || firstDate.isAfter(LocalDate.now())) {
            return Reply.apiFail("初次领证日期不正确");
        }
        // "长期" is a licence without an end.
        if (!"长期".equals(expiry)) {
            LocalDate expiryDate = date(expiry);
            if (expiryDate == null || !expiryDate.isAfter(firstDate)) {
                return Reply.apiFail("驾驶证有效期不正确");
            }
            if (expiryDate.isBefore(LocalDate.now())) {
                return Reply.apiFail("驾驶证已过期");
            }
        }
        String url = keep(driver, form, "driver_license");
        if (url == null) {
            return Reply.apiFail("请上传驾驶证照片");
        }
        driver.certification.put("driverLicenseCode", code);
        driver.certification.put("initialDateDriverLicense", first);
        driver.certification.put("carCardValidDate", expiry);
        driver.certification.put("carCardFrontImgPath", url);
        return Reply.api(true);
    }

    private Reply carLicense(Request request) throws IOException {
        Accounts.Driver driver = accounts.driver(request);
        Multipart form = request.multipart();
        String number = trim(form.fields.get("car_number")).toUpperCase();
        String registered = trim(form.fields.get("car_register_date"));
        String brand = trim(form.fields.get("car_brand"));
        String color = trim(form.fields.get("car_color"));
        if (!isPlate(number)) {
            return Reply.apiFail("车牌号格式不正确");
        }
        LocalDate registerDate = date(registered);
        if (registerDate == null || registerDate.isAfter(LocalDate.now())) {
            return Reply.apiFail("注册日期不正确");
        }
        if (brand.isEmpty() || color.isEmpty()) {
            return Reply.apiFail("请完善车辆信息");
        }
        String url = keep(driver, form, "vehicle_license");
        if (url == null) {
            return Reply.apiFail("请上传行驶证照片");
        }
        driver.certification.put("carNumber", number);
        driver.certification.put("vehicleRegistrationDate", registered);
        driver.certification.put("carModel", trim(form.fields.get("car_type")));
        driver.certification.put("carBrand", brand);
        driver.certification.put("carColor", color);
        driver.certification.put("vehiclePermitFrontImgPath", url);
        return Reply.api(true);
    }

    private Reply review(Request request) {
        Accounts.Driver driver = accounts.driver(request);
        String areaCode = trim(request.field("area_code"));
        if (!areaCode.isEmpty()) {
            driver.certification.put("areaCode", areaCode);
        }
        List<String> missing = missing(driver);
        if (missing.isEmpty()) {
            driver.reviewStatus = 2;
            driver.reviewFailed = null;
            driver.certification.put("identityStatus", 1);
        } else {
            driver.reviewStatus = 3;
            driver.reviewFailed = String.join("；", missing);
        }
        return Reply.api(true);
    }

    private Reply failedInfo(Request request) {
        Accounts.Driver driver = accounts.driver(request);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("reviewStatus", driver.reviewStatus);
        bean.put("content", driver.reviewStatus == 3 ? driver.reviewFailed : null);
        return Reply.api(bean);
    }

    // ---- the review ----

    /** What the certification still lacks, in the order of the screens; empty when complete. */
    static List<String> missing(Accounts.Driver driver) {
        Map<String, Object> c = driver.certification;
        List<String> missing = new ArrayList<>();
        if (c.get("idCardFrontImgPath") == null) {
            missing.add("缺少身份证人像面照片");
        }
        if (c.get("idCardBackImgPath") == null) {
            missing.add("缺少身份证国徽面照片");
        }
        if (driver.drvUserName == null || c.get("idCardNumber") == null) {
            missing.add("缺少姓名和身份证号");
        } else if (!isIdNumber((String) c.get("idCardNumber"))) {
            missing.add("身份证号无效");
        }
        if (c.get("driverLicenseCode") == null) {
            missing.add("缺少驾驶证");
        }
        if (c.get("carNumber") == null) {
            missing.add("缺少行驶证");
        }
        if (c.get("areaCode") == null) {
            missing.add("未选择服务城市");
        }
        return missing;
    }

    /**
     * A resident ID number (GB 11643): 17 digits, the first six a region, then a birth date that
     * has been, and a check character computed from them (0-9 or X).
     */
    static boolean isIdNumber(String number) {
        if (number == null || !number.matches("[1-9]\\d{16}[\\dX]")) {
            return false;
        }
        try {
            LocalDate birth = LocalDate.parse(number.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            if (birth.isAfter(LocalDate.now()) || birth.getYear() < 1900) {
                return false;
            }
        } catch (DateTimeParseException e) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (number.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == number.charAt(17);
    }

    /**
     * A plate: the province's character, the letter of the issuing office, then five letters or
     * digits (a new-energy plate: six).
     */
    static boolean isPlate(String number) {
        return number.length() >= 7 && PROVINCES.indexOf(number.charAt(0)) >= 0
                && number.substring(1).matches("[A-Z][A-Z0-9]{5,6}");
    }

    // ---- helpers ----

    /** Keeps the picture of the form's "image" part for the driver; its file URL, or null without one. */
    private String keep(Accounts.Driver driver, Multipart form, String name) throws IOException {
        Multipart.Part image = form.files.get("image");
        if (image == null || image.data.length == 0) {
            return null;
        }
        Path file = pictures.resolve(driver.drvUserInfoId + "_" + name + "_" + System.nanoTime() + ".jpg");
        Files.write(file, image.data);
        file.toFile().deleteOnExit();
        return file.toUri().toString();
    }

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }
}
