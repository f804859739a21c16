<?xml version="1.0" encoding="UTF-8"?>
<!-- XHTML to XSL-FO for ImpresoraFoImpl.imprimirXhtml; the parameters are those of ParametrosDocumentoFoEnum, A4 portrait by default. -->
<xsl:stylesheet version="1.0"
                xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
                xmlns:fo="http://www.w3.org/1999/XSL/Format"
                xmlns:h="http://www.w3.org/1999/xhtml"
                exclude-result-prefixes="h">

    <xsl:param name="page-width" select="'210mm'"/>
    <xsl:param name="page-height" select="'297mm'"/>
    <xsl:param name="page-margin-top" select="'2cm'"/>
    <xsl:param name="page-margin-bottom" select="'2cm'"/>
    <xsl:param name="page-margin-left" select="'2.5cm'"/>
    <xsl:param name="page-margin-right" select="'2cm'"/>
    <xsl:param name="page-header-margin-top" select="'10mm'"/>
    <xsl:param name="page-footer-margin-bottom" select="'10mm'"/>
    <xsl:param name="page-number-format" select="'1'"/>

    <!-- The header and footer start at their own margins from the edge; the body at the page margins. -->
    <xsl:template match="/">
        <fo:root>
            <fo:layout-master-set>
                <fo:simple-page-master master-name="pagina"
                        page-width="{$page-width}" page-height="{$page-height}"
                        margin-top="{$page-header-margin-top}" margin-bottom="{$page-footer-margin-bottom}"
                        margin-left="{$page-margin-left}" margin-right="{$page-margin-right}">
                    <fo:region-body margin-top="{$page-margin-top} - {$page-header-margin-top}"
                            margin-bottom="{$page-margin-bottom} - {$page-footer-margin-bottom}"/>
                    <fo:region-before extent="{$page-margin-top} - {$page-header-margin-top}"/>
                    <fo:region-after extent="{$page-margin-bottom} - {$page-footer-margin-bottom}"/>
                </fo:simple-page-master>
            </fo:layout-master-set>
            <fo:page-sequence master-reference="pagina" format="{$page-number-format}">
                <fo:static-content flow-name="xsl-region-after">
                    <fo:block text-align="center" font-size="9pt"><fo:page-number/></fo:block>
                </fo:static-content>
                <fo:flow flow-name="xsl-region-body">
                    <fo:block font-size="11pt"><xsl:apply-templates select="h:html/h:body"/></fo:block>
                </fo:flow>
            </fo:page-sequence>
        </fo:root>
    </xsl:template>

    <xsl:template match="h:h1|h:h2|h:h3|h:h4|h:h5|h:h6">
        <fo:block font-weight="bold" font-size="{22 - 2 * substring(local-name(), 2)}pt" space-before="6pt" space-after="6pt">
            <xsl:apply-templates/>
        </fo:block>
    </xsl:template>

    <xsl:template match="h:p">
        <fo:block space-after="6pt"><xsl:apply-templates/></fo:block>
    </xsl:template>

    <xsl:template match="h:div|h:ul|h:ol|h:table|h:tr|h:td">
        <fo:block><xsl:apply-templates/></fo:block>
    </xsl:template>

    <xsl:template match="h:pre">
        <fo:block font-family="monospace" white-space-collapse="false" white-space-treatment="preserve"
                linefeed-treatment="preserve"><xsl:apply-templates/></fo:block>
    </xsl:template>

    <xsl:template match="h:ul/h:li">
        <fo:block start-indent="1cm">&#x2022; <xsl:apply-templates/></fo:block>
    </xsl:template>

    <xsl:template match="h:li">
        <fo:block start-indent="1cm"><xsl:number/>. <xsl:apply-templates/></fo:block>
    </xsl:template>

    <xsl:template match="h:th">
        <fo:block font-weight="bold"><xsl:apply-templates/></fo:block>
    </xsl:template>

    <xsl:template match="h:b|h:strong">
        <fo:inline font-weight="bold"><xsl:apply-templates/></fo:inline>
    </xsl:template>

    <xsl:template match="h:i|h:em">
        <fo:inline font-style="italic"><xsl:apply-templates/></fo:inline>
    </xsl:template>

    <xsl:template match="h:br">
        <fo:block/>
    </xsl:template>

</xsl:stylesheet>
