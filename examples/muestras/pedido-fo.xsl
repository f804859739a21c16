<?xml version="1.0" encoding="UTF-8"?>
<!-- Sample XSL-FO stylesheet: an order as a table; the page setup arrives as parameters. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
                xmlns:fo="http://www.w3.org/1999/XSL/Format">
    <xsl:param name="page-width" select="'210mm'"/>
    <xsl:param name="page-height" select="'297mm'"/>
    <xsl:param name="page-margin-top" select="'2cm'"/>
    <xsl:param name="page-margin-bottom" select="'2cm'"/>
    <xsl:param name="page-margin-left" select="'2.5cm'"/>
    <xsl:param name="page-margin-right" select="'2cm'"/>

    <xsl:template match="/pedido">
        <fo:root>
            <fo:layout-master-set>
                <fo:simple-page-master master-name="pedido" page-width="{$page-width}" page-height="{$page-height}"
                        margin-top="{$page-margin-top}" margin-bottom="{$page-margin-bottom}"
                        margin-left="{$page-margin-left}" margin-right="{$page-margin-right}">
                    <fo:region-body/>
                </fo:simple-page-master>
            </fo:layout-master-set>
            <fo:page-sequence master-reference="pedido">
                <fo:flow flow-name="xsl-region-body">
                    <fo:block font-size="18pt" font-weight="bold">Pedido <xsl:value-of select="@numero"/></fo:block>
                    <fo:block space-after="12pt"><xsl:value-of select="cliente"/>, <xsl:value-of select="@fecha"/></fo:block>
                    <fo:table table-layout="fixed" width="100%">
                        <fo:table-column column-width="60%"/>
                        <fo:table-column column-width="20%"/>
                        <fo:table-column column-width="20%"/>
                        <fo:table-body>
                            <xsl:for-each select="item">
                                <fo:table-row>
                                    <fo:table-cell><fo:block><xsl:value-of select="."/></fo:block></fo:table-cell>
                                    <fo:table-cell><fo:block><xsl:value-of select="@cantidad"/></fo:block></fo:table-cell>
                                    <fo:table-cell><fo:block text-align="end"><xsl:value-of select="format-number(@cantidad * @precio, '0.00')"/></fo:block></fo:table-cell>
                                </fo:table-row>
                            </xsl:for-each>
                        </fo:table-body>
                    </fo:table>
                </fo:flow>
            </fo:page-sequence>
        </fo:root>
    </xsl:template>
</xsl:stylesheet>
