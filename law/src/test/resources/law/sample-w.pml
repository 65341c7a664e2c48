<?xml version="1.0" encoding="UTF-8"?>
<wdata xmlns="http://ufal.mff.cuni.cz/pdt/pml/">
  <head>
    <schema href="wdata_schema.xml" />
  </head>
  <meta>
    <lang>cs</lang>
  </meta>
  <doc id="w-d1">
    <para>
      <w id="w-d1p1w1"><token>Praha</token></w>
      <w id="w-d1p1w2"><token>leží</token></w>
      <w id="w-d1p1w3"><token>na</token></w>
      <w id="w-d1p1w4"><token>Vltavě</token><no_space_after>1</no_space_after></w>
      <w id="w-d1p1w5"><token>.</token></w>
    </para>
  </doc>
</wdata>
