// Stand-in for the maker's client framework: a member product. signType 1 is auto-renewing; useType "1" lists it on the member page.
package com.zsxf.framework.bean;

public class RechageBean {
    private String productId;
    private String productCode;
    private String name;
    private String tags;
    private String itemSelect;
    private String useType;
    private String singleAmount;
    private int productType;
    private int productValue;
    private double price;
    private double salePrice;
    private Integer signType;

    public String getProductId() { return productId; }

    public String getProductCode() { return productCode; }

    public String getName() { return name; }

    public String getTags() { return tags; }

    public String getItemSelect() { return itemSelect; }

    public void setItemSelect(String itemSelect) { this.itemSelect = itemSelect; }

    public String getUseType() { return useType; }

    public String getSingleAmount() { return singleAmount; }

    public int getProductType() { return productType; }

    public int getProductValue() { return productValue; }

    public double getPrice() { return price; }

    public double getSalePrice() { return salePrice; }

    public Integer getSignType() { return signType; }
}
